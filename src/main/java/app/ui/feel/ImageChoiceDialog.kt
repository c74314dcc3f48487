/*
 * Bottom-anchored dialog for an image, with close, edit and delete icons. Edit and delete notify
 * the optional listener and then dismiss. Touching outside the dialog or pressing back also
 * cancels it.
 */
package app.ui.feel

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.dh.weather.mixed.R

class ImageChoiceDialog(activity: Activity) :
    Dialog(activity, R.style.BottomDialogTheme) {

    var listener: OnChoiceListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image_choice)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // 设置弹窗位置
        val window = window
        // Anchors the dialog to the bottom of the screen at full width, with height sized to its
        // content.
        val wlp = window!!.attributes
        wlp.gravity = Gravity.BOTTOM
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        setupClickListeners()
    }

    /**
     * Runs from onCreate after setContentView, because the view lookups need the inflated layout.
     * With no listener set, edit and delete only close the dialog.
     */
    fun setupClickListeners() {
        // 关闭按钮
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // 编辑按钮
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            // The callback runs before dismiss, so the listener acts while the dialog is still
            // showing.
            listener?.onEdit()
            dismiss()
        }

        // 删除按钮
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            listener?.onDelete()
            dismiss()
        }
    }


    interface OnChoiceListener {
        fun onDelete()
        fun onEdit()
    }
}
