/*
 * Overlay that asks the user to confirm leaving; the caller registers an OnConfirmListener before
 * the dialog is shown.
 */
package app.ui.feel

import android.app.Activity
import android.widget.TextView
import com.dh.weather.mixed.R
import app.ui.dialog.BaseOverlay

class ExitConfirmDialog(activity: Activity) : BaseOverlay(activity) {

    private var listener: OnConfirmListener? = null

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnConfirmListener(lisenter: OnConfirmListener) {
        listener = lisenter
    }

    override fun getLayoutId(): Int {
        // Layout resource id of the exit confirmation dialog
        return R.layout.dialog_exit_confirm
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

    override fun initView() {
        // Cancel only closes the dialog. The exit button notifies the listener, if one was set,
        // and then closes, so the confirm action runs before dismissal.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_out).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
