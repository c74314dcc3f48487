/*
 * Tests the phone cooling flow. ScanFragment lists installed apps and then offers a start button.
 * CoolingActivity runs and then opens CleanResultActivity, which shows either a countdown or a
 * cleaned size depending on clean_type. Time is advanced with idleFor on the main looper, so the
 * delays these screens post run without real waiting.
 */
package com.fentavik.lluiok.rtyuhg

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dh.weather.mixed.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoolingTest {
    @After
    fun tearDown() = stopKoin()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun install(pkg: String, label: String, flags: Int = 0) {
        // nonLocalizedLabel gives the app a label without resources, and flags lets a test mark an
        // app as a system app.
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        val info = PackageInfo().apply { packageName = pkg; applicationInfo = app }
        val pm = org.robolectric.RuntimeEnvironment.getApplication().packageManager
        shadowOf(pm).installPackage(info)
    }

    @Test
    fun scanListsUserAppsThenStartOpensCooling() {
        install("com.example.one", "一")
        install("com.example.two", "二")
        // Three packages are installed but only two are counted below, so the FLAG_SYSTEM one must
        // be left out.
        install("com.example.system", "系统", ApplicationInfo.FLAG_SYSTEM)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ScanFragment()).commitNow()
        // One second of looper time is enough for the scan to list the apps.
        idle(1)
        assertEquals("2个应用正在导致发热", host.findViewById<TextView>(R.id.tv_app_size).text.toString())
        assertEquals(2, host.findViewById<RecyclerView>(R.id.ry_app).adapter!!.itemCount)
        assertEquals(8, host.findViewById<RecyclerView>(R.id.ry_unit).adapter!!.itemCount)
        // After five more seconds, the start button appears.
        idle(5)
        val start = host.findViewById<TextView>(R.id.tv_start)
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        assertEquals(CoolingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun coolingEndOpensResultWithCountdown() {
        val cooling = Robolectric.buildActivity(CoolingActivity::class.java).setup().get()
        // Six seconds of cooling end with the result page opened and this activity finished.
        idle(6)
        val next = shadowOf(cooling).nextStartedActivity
        assertEquals(CleanResultActivity::class.java.name, next.component!!.className)
        // clean_type 2 selects the cooling result texts.
        assertEquals(2, next.getIntExtra("clean_type", 0))
        assertTrue(cooling.isFinishing)

        val result = Robolectric.buildActivity(CleanResultActivity::class.java, next).setup().get()
        assertEquals("手机降温完成", result.findViewById<TextView>(R.id.tv_phone_clean_result_title).text.toString())
        // After three seconds, the tip counts down somewhere in the fifties of seconds. The regex
        // matches that range instead of one exact value.
        idle(3)
        val tip = result.findViewById<TextView>(R.id.tv_phone_clean_result_tip).text.toString()
        assertTrue(tip, tip.matches(Regex("5\\ds后达到最佳效果")))
    }

    @Test
    fun cleanTypeSevenShowsCleanedSize() {
        // clean_type 7 shows the cleaned size passed in cleanSize.
        val intent = Intent().putExtra("clean_type", 7).putExtra("cleanSize", "120MB")
        val result = Robolectric.buildActivity(CleanResultActivity::class.java, intent).setup().get()
        val two = result.findViewById<TextView>(R.id.tv_phone_clean_result_message_two)
        assertEquals("本次共清理垃圾120MB", two.text.toString())
        assertEquals(View.VISIBLE, two.visibility)
    }
}
