/*
 * Tests PolicyActivity's link rows, its disclaimer dialog and consent revocation. Each row starts
 * WebActivity with a preferences key in the url extra, not a link. WebActivity then loads the link
 * stored under that key.
 */
package com.fentavik.lluiok.lllhjk

import android.webkit.WebView
import android.widget.TextView
import app.common.AgreementPrefs
import com.blankj.utilcode.util.SPStaticUtils
import com.dh.weather.mixed.R
import com.web.browser.page.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PolicyActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun page(): PolicyActivity = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()

    @Test
    fun linkRowsOpenWebPageWithStoredLink() {
        // Only privacy_agreement gets a stored link, because only that key is loaded in
        // WebActivity below.
        SPStaticUtils.put("privacy_agreement", "http://127.0.0.1:1/protocol/privacy.html")
        val page = page()
        val rows = mapOf(R.id.tv_privacy to "privacy_agreement", R.id.tv_sdk_list to "sdk_list_agreement",
            R.id.tv_detailed_list to "detailed_list_agreement")
        rows.forEach { (row, key) ->
            page.findViewById<TextView>(row).performClick()
            val intent = shadowOf(page).nextStartedActivity
            assertEquals(WebActivity::class.java.name, intent.component!!.className)
            // The extra carries the key, and rows with no stored link still pass their keys.
            assertEquals(key, intent.getStringExtra("url"))
        }
        val intent = android.content.Intent(page, WebActivity::class.java).putExtra("url", "privacy_agreement").putExtra("title", "隐私协议")
        // WebActivity is built directly with the same kind of intent, and its url extra is the key
        // stored above.
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        // Loading the stored link shows that the key was resolved through SPStaticUtils.
        assertEquals("http://127.0.0.1:1/protocol/privacy.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun disclaimerConfirmDismisses() {
        page().findViewById<TextView>(R.id.tv_disclaimer).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun revokeClearsDataAndConsentAndExits() {
        // Consent and a stored city list are set first, so the test can see both of them cleared.
        AgreementPrefs.isAgreed = true
        SPStaticUtils.put("city_list", "[]")
        val page = page()
        page.findViewById<TextView>(R.id.tv_revoke).performClick()
        // Revocation happens only after the confirm button in the dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sure).performClick()
        assertFalse(AgreementPrefs.isAgreed)
        assertEquals("", SPStaticUtils.getString("city_list"))
        assertTrue(page.isFinishing)
    }
}
