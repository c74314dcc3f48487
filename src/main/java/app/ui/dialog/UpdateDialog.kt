/*
 * Update prompt that shows the new version and its notes. The update button opens the download URL
 * with an ACTION_VIEW intent. A required update hides the cancel button and turns off back-press
 * and outside-tap dismissal.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.dh.weather.mixed.R

/** New version found: "立即更新" opens the download link; a required update cannot be cancelled. */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseOverlay(activity) {

    override fun getLayoutId() = R.layout.dialog_update

    override fun initView() {
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_update_version).text = "发现新版本 v$versionId"
        findViewById<TextView>(R.id.tv_update_content).text = versionBody
        findViewById<TextView>(R.id.tv_update_now).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // For a required update the dialog stays up after the link opens, so coming back to
            // the app still shows the prompt.
            if (!mustUpdate) dismiss()
        }
        findViewById<TextView>(R.id.tv_update_cancel).apply {
            visibility = if (mustUpdate) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }
}
