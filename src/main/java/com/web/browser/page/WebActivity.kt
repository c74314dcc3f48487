/*
 * Shows the "title" extra as the heading and loads a page into the WebView; the back icon finishes
 * the activity.
 */
package com.web.browser.page

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import app.common.click
import com.blankj.utilcode.util.SPStaticUtils
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity

/** Web page: title + WebView. The "url" extra is a SPStaticUtils key holding the link (or a link itself). */
class WebActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.start_activity_web

    override fun initView(bundle: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.iv_back).click { finish() }
    }

    override fun loadData() {
        val key = intent.getStringExtra("url").orEmpty()
        // The "url" extra is first looked up as a SPStaticUtils key. If nothing is stored there,
        // the result is empty and the extra itself is loaded, so a stored key resolves to its link
        // and a full link passes through unchanged.
        val url = SPStaticUtils.getString(key).ifEmpty { key }
        findViewById<WebView>(R.id.web_view).apply {
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to another app.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }
}
