/*
 * Shows a dimmed overlay that explains why a permission is needed and offers confirm and cancel
 * buttons. The constructor stores the context and the permission type. initView then attaches a
 * group to the container, picks the message by type and wires the buttons. Confirm calls the
 * registered listener before dismissing, while cancel only dismisses.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.common.attachGroup
import com.dh.weather.mixed.R

class PermissionDialog(context: Context, permissionType: Int) : BaseOverlay(context, true) {

    interface Listener {
        fun onConfirm()
    }

    var mContext: Context? = null
    /**
     * Type 1 selects the storage text, 2 the camera text and 3 the location text; any other value
     * leaves the layout's default text.
     */
    var permissionType = 1

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission
    }

    init {
        this.mContext = context
        this.permissionType = permissionType
    }

    override fun getHeaderView(): Nothing? {
        return null
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    override fun dimAmount(): Float {
        return 0.8f
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        (mContext as Activity).attachGroup(findViewById<FrameLayout>(R.id.fl_container), 1)

        if (permissionType == 1){
            findViewById<TextView>(R.id.tv_content).text = "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
        }else if (permissionType == 2){
            findViewById<TextView>(R.id.tv_content).text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
        }else if (permissionType == 3){
            findViewById<TextView>(R.id.tv_content).text = "需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"
        }

        findViewById<TextView>(R.id.bt_quit).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.bt_cancle).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Optional; when it is null, confirm only dismisses the dialog.
     */
    private var listener: Listener? = null
    fun  setListener(listener: Listener?){
        this.listener = listener
    }
}
