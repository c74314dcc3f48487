/*
 * Shows dialogs on a FragmentActivity host built by Robolectric and checks their text and buttons.
 * It covers the permission dialog's text for type 3 and its confirm callback, and the city tip's
 * city text and close button. It also covers a required update that hides cancel, ignores back and
 * opens its link.
 */
package app.ui.dialog

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dh.weather.mixed.R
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

@RunWith(RobolectricTestRunner::class)
class DialogRulesTest {
    /**
     * lazy builds the host only when a test first uses it. JUnit creates a new instance for each
     * test, so each test gets its own host.
     */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun permissionDialogTextByTypeAndConfirmCallsListener() {
        var confirmed = false
        // Type 3 is expected to mention the location permission in its content.
        val dialog = PermissionDialog(host, 3)
        dialog.setListener(object : PermissionDialog.Listener {
            override fun onConfirm() { confirmed = true }
        })
        dialog.show()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains("定位权限"))
        dialog.findViewById<TextView>(R.id.bt_quit).performClick()
        assertTrue(confirmed)
        // The confirm button both calls the listener and closes the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cityTipShowsCityAndCloses() {
        val tip = CityTipDialog(host, "北京", "内容").apply { show() } // its ad container needs the host activity
        assertEquals("北京", tip.findViewById<TextView>(R.id.tv_city).text.toString())
        tip.findViewById<TextView>(R.id.tv_i_know).performClick()
        assertFalse(tip.isShowing)
    }

    @Test
    fun requiredUpdateCannotBeCancelledAndOpensTheLink() {
        val dialog = UpdateDialog(host, "2.0", "修复问题", "http://127.0.0.1/app.apk", true)
        dialog.show()
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.tv_update_cancel).visibility)
        assertEquals("发现新版本 v2.0", dialog.findViewById<TextView>(R.id.tv_update_version).text.toString())
        // A required update ignores back, so the dialog is still showing afterwards.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_update_now).performClick()
        // The update button is expected to start an ACTION_VIEW intent for the link, which the
        // host's shadow records.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1/app.apk", opened.dataString)
    }
}
