/*
 * Drives SplashActivityZs through its three entry paths, with a local WeatherServer and both
 * preference files cleared before each test. Accepting on first run stores the agreement links and
 * opens city selection. Rejecting finishes the splash. An agreed run with a saved city skips the
 * dialog and opens MainActivity.
 */
package com.dh.weather.mixed.ui.splash

import android.os.Looper
import android.widget.TextView
import app.common.AgreementPrefs
import app.location.util.LocationCache
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.data.model.CityInfo
import com.dh.weather.mixed.R
import com.dh.weather.server.WeatherServer
import com.fentavik.lluiok.MainActivity
import com.weather.app.home.CitySelectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {
    private lateinit var server: WeatherServer

    @Before
    fun setUp() {
        server = WeatherServer.start(0)
        // Both the default and the "app_config" preference files are cleared with commit true, so
        // the clears are written synchronously before the activity starts.
        SPStaticUtils.clear(true)
        SPUtils.getInstance("app_config").clear(true)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun start(): SplashActivityZs = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    @Test
    fun firstRunAcceptStoresLinksAndOpensCityPage() {
        val splash = start()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertTrue(AgreementPrefs.isAgreed)

        // Each preference key is paired with its page name. Each key must hold baseUrl +
        // "protocol/<page>.html".
        val keys = mapOf("privacy_agreement" to "privacy", "user_agreement" to "user",
            "sdk_list_agreement" to "sdk_list", "detailed_list_agreement" to "detailed_list")
        val deadline = System.currentTimeMillis() + 5000
        // The links arrive in the background. The test waits up to 5 seconds until the detailed
        // list key is filled, then checks all four.
        while (SPStaticUtils.getString("detailed_list_agreement").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        keys.forEach { (key, page) -> assertEquals(server.baseUrl() + "protocol/$page.html", SPStaticUtils.getString(key)) }

        // Two seconds of main-looper time let the splash's delayed navigation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(CitySelectActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun rejectFinishes() {
        val splash = start()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        // Rejecting leaves the flag false and closes the splash.
        assertFalse(AgreementPrefs.isAgreed)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun agreedWithCitySkipsDialogAndOpensMain() {
        AgreementPrefs.isAgreed = true
        // With consent already given and a saved city, the splash shows no dialog.
        LocationCache.addCity(CityInfo(province = "广东省", city = "广州市", district = "天河区", code = "440106"))
        val splash = start()
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A saved city sends the app to MainActivity instead of city selection.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
