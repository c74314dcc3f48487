/*
 * Shows a dialog whose text has two clickable links, each opening WebActivity through WebLauncher
 * with a key as the url extra. The accept and reject buttons each dismiss the dialog first and
 * then notify the callback. request() builds the dialog, sets the callback and shows it.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.ui.core.browser.WebLauncher
import com.dh.weather.mixed.R

class AgreementDialog(context: Context) : Dialog(context, R.style.AgreementDialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        // With both flags off, neither the back key nor an outside touch closes the dialog, so
        // only the two buttons can.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val text = SpannableStringBuilder("欢迎使用！请您阅读并同意")
        link(text, "《用户协议》", "user_agreement")
        text.append("和")
        link(text, "《隐私政策》", "privacy_agreement")
        text.append("后开始使用。")
        findViewById<TextView>(R.id.tv_content).apply {
            this.text = text
            // ClickableSpan clicks only reach onClick when the TextView has LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss(); callback?.onAccept() }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss(); callback?.onReject() }
    }

    var callback: AgreementCallback? = null

    private fun link(text: SpannableStringBuilder, title: String, key: String) {
        // The span covers just the appended title. EXCLUSIVE_EXCLUSIVE keeps text appended next,
        // such as "和", out of the link.
        text.append(title, object : ClickableSpan() {
            // The key goes in as the url extra. The trim turns "《用户协议》" into "用户协议" for the page
            // title.
            override fun onClick(widget: View) = WebLauncher.launch(context, key, title.trim('《', '》'))
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    interface AgreementCallback {
        fun onAccept()
        fun onReject()
    }

    companion object {
        fun request(activity: Activity, callback: AgreementCallback) {
            AgreementDialog(activity).also { it.callback = callback }.show()
        }
    }
}
