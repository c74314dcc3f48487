/*
 * Tests how VersionMessageLoader compares the server's version_message_info with the app version
 * 1.0.0. check builds MineActivity only as a host and invokes the loader directly. A newer server
 * version shows UpdateDialog, and an equal one shows a toast saying the app is already up to date.
 */
package com.fentavik.lluiok.feedback

import com.fentavik.lluiok.waitFor
import app.ui.dialog.UpdateDialog
import com.dh.weather.server.WeatherServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VersionCheckTest {
    private lateinit var server: WeatherServer

    @Before
    fun setUp() {
        server = WeatherServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun check() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        VersionMessageLoader(mine)()
    }

    @Test
    fun newerServerVersionShowsUpdateDialog() {
        check() // server config 1.0.1, app 1.0.0
        waitFor { (ShadowDialog.getLatestDialog() as? UpdateDialog)?.isShowing == true }
    }

    @Test
    fun longerServerVersionShowsUpdateDialog() {
        server.setConfig("version_message_info",
            """{"versionId":"1.0.0.1","versionBody":"修复","downloadUrl":"http://127.0.0.1/a.apk","mustUpdate":false}""", 1)
        check() // app 1.0.0 has fewer parts, all equal
        waitFor { (ShadowDialog.getLatestDialog() as? UpdateDialog)?.isShowing == true }
    }

    @Test
    fun sameVersionToastsLatest() {
        server.setConfig("version_message_info",
            """{"versionId":"1.0.0","versionBody":"","downloadUrl":"","mustUpdate":false}""", 1)
        check()
        waitFor { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        // Equal versions must not open an update dialog.
        assertTrue(ShadowDialog.getLatestDialog() !is UpdateDialog)
    }
}
