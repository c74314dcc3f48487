/*
 * Disclaimer dialog whose confirm button first notifies the listener, if one is set, and then
 * dismisses itself.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.dh.weather.mixed.R

/** Disclaimer text; "我知道了" → [Listener.onConfirm]. `type` 0 is the only one used. */
class DisclaimerDialog(context: Context, private val type: Int) : BaseOverlay(context) {

    interface Listener {
        fun onConfirm()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getLayoutId() = R.layout.dialog_disclaimer

    override fun initView() {
        // The listener is optional; without one, the button only closes the dialog.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }
}
