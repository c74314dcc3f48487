/*
 * Checks that AboutActivity shows the app name and a version label built from the package version,
 * here 1.0.0. tearDown stops Koin because each Robolectric test starts a new application.
 */
package com.fentavik.lluiok.feedback

import android.widget.TextView
import com.dh.weather.mixed.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun showsAppNameAndPackageVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("天气", about.findViewById<TextView>(R.id.tv_about_name).text.toString())
        assertEquals("版本 1.0.0", about.findViewById<TextView>(R.id.tv_about_version).text.toString())
    }
}
