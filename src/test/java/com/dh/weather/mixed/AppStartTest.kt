/*
 * Launches the app as a launcher would. It finds the single MAIN/LAUNCHER activity in the manifest
 * and builds it with that intent while a local WeatherServer runs. It then checks the first
 * screen's text and the privacy dialog, accepts, and expects CitySelectActivity to start next.
 */
package com.dh.weather.mixed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dh.weather.server.WeatherServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Starts the app as a launcher would: the launcher activity named by the manifest, the server replacement running. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Started when the test instance is built, which is once per test, and stopped in tearDown.
     */
    private val server = WeatherServer.start(0)

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun launcherActivityStartsAndReachesTheFirstScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails the test if the manifest declares zero or several launcher activities.
        val info = context.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<out Activity>
        val splash = Robolectric.buildActivity(cls, launch.setClassName(context, info.name)).setup().get()
        // Expects the app name in the first child of the first ViewGroup under the content view.
        assertEquals(context.getString(R.string.app_name), splash.findViewById<android.view.ViewGroup>(android.R.id.content)
            .let { (it.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView }.text)
        val consent = ShadowDialog.getLatestDialog()
        assertTrue(consent.isShowing)
        println("App started: ${cls.simpleName}, privacy consent dialog shown")

        consent.findViewById<TextView>(R.id.tv_sure).performClick()
        // Advances the main looper by two seconds so any delayed navigation after consent runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity.component!!.className
        println("Consent accepted, the app reaches: $next")
        // A fresh install has no saved city, so city selection follows consent.
        assertEquals("com.weather.app.home.CitySelectActivity", next)
    }
}
