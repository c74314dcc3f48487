/*
 * Follows both home-screen widget styles from the MineActivity choice dialog to rendered
 * RemoteViews, against a WeatherServer started fresh for each test. setUp makes Robolectric's
 * AppWidgetManager report pin support and stores the located city in LocationCache. chooseStyle
 * opens MineActivity, lets the caller open the choice dialog and confirms it. Each test then waits
 * until the style number and fetched weather JSON are in SPStaticUtils. render() then calls a
 * provider's onUpdate for widget id 1 and inflates its remoteViews into a FrameLayout, so the
 * texts can be read.
 */
package com.weather.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.location.util.LocationCache
import app.ui.dialog.WidgetChoiceDialog
import app.widget.pin.WidgetPinHelper
import com.blankj.utilcode.util.SPStaticUtils
import com.cvfgrt.ssdewa.LocationData
import com.data.model.CityInfo
import com.dh.weather.mixed.R
import com.dh.weather.server.WeatherServer
import com.fentavik.lluiok.feedback.MineActivity
import com.fentavik.lluiok.lllhjk.Style2DialogOpener
import com.fentavik.lluiok.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WidgetFlowTest {
    private lateinit var server: WeatherServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 takes a free port; start points api_base_url at it for the app's requests.
        server = WeatherServer.start(0)
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        // the located city (as the location stand-in stores it)
        LocationCache.checkLocation(LocationData().apply {
            // state 1 with these fields matches the LocationData(1, ...) seeded in
            // CityManageFragmentTest.
            state = 1; province = "广东省"; city = "广州市"; district = "天河区"; code = "440106"
        })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun chooseStyle(open: (MineActivity) -> Unit) {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // The caller opens the dialog; the cast below fails the test if the latest dialog is not a
        // WidgetChoiceDialog.
        open(mine)
        (ShadowDialog.getLatestDialog() as WidgetChoiceDialog).findViewById<View>(R.id.bt_quit).performClick()
    }

    private fun render(provider: android.appwidget.AppWidgetProvider, views: () -> android.widget.RemoteViews?): View {
        provider.onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(1))
        // The !! fails when onUpdate left no views; apply inflates them into a real view tree.
        return views()!!.apply(app, FrameLayout(app))
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun style1FetchesStoresPinsAndProvider1ShowsIt() {
        chooseStyle { it.findViewById<View>(R.id.tv_add_widget).performClick() }
        waitFor { SPStaticUtils.getInt("widgetStyle") == 1 }
        // forecast is one of the keys WeatherServer puts in mojiData, so its presence shows the
        // stored JSON came from that server.
        assertTrue(SPStaticUtils.getString("mojiData").contains("forecast"))
        // pin requested: the success callback broadcast exists and the receiver is registered for it
        assertNotNull(PendingIntent.getBroadcast(app, 0, Intent(WidgetPinHelper.actionName), PendingIntent.FLAG_NO_CREATE))
        assertTrue(shadowOf(app).getReceiversForIntent(Intent(WidgetPinHelper.actionName)).any { it is AppWgBroadcastReceiver })

        val provider = WeatherWidgetProvider()
        val view = render(provider) { provider.remoteViews }
        assertEquals("天河区", view.text(R.id.wd_widget_district))
        // Expects a low and high such as 12~20°, with either value allowed to be negative.
        assertTrue(view.text(R.id.tv_widget_temp).matches(Regex("-?\\d+~-?\\d+°")))
        assertTrue(view.text(R.id.tv_widget_weather).isNotEmpty())
        // Expects month and day followed by a two-digit hour and minute.
        assertTrue(view.text(R.id.tv_widget_date).matches(Regex("\\d+月\\d+日 \\d\\d:\\d\\d")))
        val provider2 = WeatherWidgetProvider2() // one saved city: no second one to show
        assertEquals("", render(provider2) { provider2.remoteViews }.text(R.id.city2))
    }

    @Test
    fun style2TakesSecondCityAndProvider2ShowsBoth() {
        // Adds a second city with an empty district, which style 2 is expected to show by its city
        // name.
        LocationCache.addCity(CityInfo(province = "北京市", city = "北京市", district = "", code = "110000"))
        chooseStyle { Style2DialogOpener(it)() }
        // Waits for both the style and the first city's data, since the style may be saved before
        // the fetch completes.
        waitFor { SPStaticUtils.getInt("widgetStyle") == 2 && SPStaticUtils.getString("mojiData").isNotEmpty() }
        // secondMojiData holds the weather for the second saved city.
        assertTrue(SPStaticUtils.getString("secondMojiData").contains("forecast"))

        val provider = WeatherWidgetProvider2()
        val view = render(provider) { provider.remoteViews }
        // The first slot shows the located city by district, the second the added city.
        assertEquals("天河区", view.text(R.id.city))
        assertEquals("北京市", view.text(R.id.city2))
        assertTrue(view.text(R.id.temp).endsWith("°"))
        assertTrue(view.text(R.id.temp2).endsWith("°"))
    }
}
