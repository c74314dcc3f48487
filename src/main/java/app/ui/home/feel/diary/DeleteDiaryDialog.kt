/*
 * Asks the user to confirm deleting a diary entry: the delete button calls the registered listener
 * and then closes, while cancel only closes.
 */
package app.ui.home.feel.diary

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ui.dialog.BaseOverlay
import com.dh.weather.mixed.R

class DeleteDiaryDialog: BaseOverlay {
    interface OnDeleteListener {
        fun delete()
    }

    /**
     * Stays null until setOnDeleteListener runs; without a listener, pressing delete just
     * dismisses.
     */
    private var listener: OnDeleteListener? = null
    constructor(activity: Activity) : super(activity, true) {}

    fun setOnDeleteListener(lisenter: OnDeleteListener) {
        listener = lisenter
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_diary_delete
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_delete_diary_cancel).setOnClickListener(this::onCancelClick)
        findViewById<TextView>(R.id.tv__delete_diary_delete).setOnClickListener(this::onDeleteClick)
    }


    private fun onDeleteClick(v: View) {
        // The listener runs before dismiss, so the deletion callback fires while the dialog is
        // still showing.
        listener?.delete()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }
    override fun dimAmount(): Float {
        return 0.8f
    }

    override fun getHeaderView(): Void? {
        return null
    }

    override fun getFooterView(): Void? {
        return null
    }
}
