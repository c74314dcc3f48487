/*
 * Starts WebActivity with the url, title and type as intent extras; context must be non-null, and
 * type defaults to 0.
 */
package app.ui.core.browser

import android.content.Context
import android.content.Intent
import com.web.browser.page.WebActivity

object WebLauncher {
    fun launch(context: Context?, url: String?, title: String?, type: Int = 0) {
        val intent = Intent().apply {
            putExtra("url", url)
            putExtra("title", title)
            putExtra("type", type)
        }
        intent.setClass(context!!, WebActivity::class.java)
        context.startActivity(intent)
    }
}
