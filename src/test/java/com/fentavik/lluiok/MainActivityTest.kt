/*
 * Robolectric tests for MainActivity's four bottom tabs, double back-to-exit, recreation, the sun
 * arc view and the home weather card. Each test starts a WeatherServer and clears Blankj
 * preferences. Cities are then saved through LocationCache before launch, so the home tab has a
 * city to load. Tests switch cities by posting CitySelectEvent on the default EventBus, and they
 * poll results with waitFor. tearDown destroys any launched activity, then stops the server and
 * Koin.
 */
package com.fentavik.lluiok

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import app.location.util.LocationCache
import com.app.weather.home.widget.SunMoonView
import com.blankj.utilcode.util.SPStaticUtils
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.dh.weather.mixed.R
import com.dh.weather.server.WeatherServer
import com.fentavik.lluiok.weather.home.HomeFragment
import com.forecast.data.model.DailyForecast
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: WeatherServer
    /**
     * controller is nullable so tearDown can skip activity cleanup when a test fails before
     * launch.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = WeatherServer.start(0)
        SPStaticUtils.clear()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
        stopKoin()
    }

    /**
     * also assigns controller before setup runs, so tearDown can still destroy the activity if
     * setup throws.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    private fun click(a: MainActivity, id: Int) {
        a.findViewById<android.view.View>(id).performClick()
        // Idling runs the fragment transactions that the click posted, so they finish before the
        // caller checks tab state.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun text(a: MainActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun tabsSwitchAndBackTwiceExits() {
        LocationCache.addCity(CityInfo(province = "广东省", city = "广州市", code = "440100"))
        val a = launch()
        assertTrue(a.tabOneFragment!!.isAdded)
        click(a, R.id.ll_two)
        // Each tab click shows its own fragment and hides the one shown before; all fragments stay
        // added.
        assertTrue(a.tabTwoFragment!!.isAdded && !a.tabTwoFragment!!.isHidden && a.tabOneFragment!!.isHidden)
        click(a, R.id.ll_three)
        assertTrue(a.tabThreeFragment!!.isAdded && a.tabTwoFragment!!.isHidden)
        click(a, R.id.ll_four)
        assertTrue(a.tabFourFragment!!.isAdded && a.tabThreeFragment!!.isHidden)
        click(a, R.id.ll_one)
        assertTrue(!a.tabOneFragment!!.isHidden && a.tabFourFragment!!.isHidden)

        // The first back press only shows a toast and must not finish the activity; the second
        // press finishes it.
        a.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun recreatedActivityHasOneTabOfEach() {
        LocationCache.addCity(CityInfo(province = "广东省", city = "广州市", code = "440100"))
        launch()
        // recreate restores fragments from saved state. A count of 1 checks that no second
        // HomeFragment is added next to the restored one.
        val a = controller!!.recreate().get()
        assertEquals(1, a.supportFragmentManager.fragments.count { it is HomeFragment })
        click(a, R.id.ll_two)
        // After switching to tab two, every HomeFragment, restored or not, must be hidden.
        assertTrue(a.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().all { it.isHidden })
    }

    @Test
    fun sunArcWithSunriseAtSunsetDraws() {
        val sun = SunMoonView(launch())
        // A sunrise only five minutes before sunset gives a very short arc. The test passes if
        // draw throws nothing.
        sun.setMoonSun(DailyForecast(sunrise = "2024-05-16 06:00:00", sunset = "2024-05-16 06:05:00"))
        sun.draw(Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun homeShowsSavedCityThenSelectedCityThenErrorForUnknown() {
        LocationCache.addCity(CityInfo(province = "广东省", city = "广州市", code = "440100"))
        val beijing = CityInfo(province = "北京市", city = "北京市", code = "110100")
        LocationCache.addCity(beijing)
        val mars = CityInfo(province = "火星", city = "火星市", code = "999999")
        LocationCache.addCity(mars)
        val a = launch()
        // On launch, the first saved city is the one shown.
        waitFor { text(a, R.id.tv_condition).isNotEmpty() }
        assertEquals("广州市", text(a, R.id.tv_city_name))
        assertEquals("25~32°", text(a, R.id.tv_temp))
        assertEquals("雷阵雨", text(a, R.id.tv_condition))
        // The rain-days row shares a four-line text through a chooser, so the shared text is read
        // from the chooser's EXTRA_INTENT.
        a.findViewById<android.view.View>(R.id.tv_rain_days).performClick()
        val chooser = shadowOf(a).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals(4, shared.lines().size)
        assertTrue(shared.startsWith("广州市") && shared.contains("大雨"))

        EventBus.getDefault().post(CitySelectEvent(beijing.cityId, "city_select"))
        waitFor { text(a, R.id.tv_condition) == "晴" }
        assertEquals("北京市", text(a, R.id.tv_city_name))
        assertEquals("16~28°", text(a, R.id.tv_temp))
        assertEquals("北京市", a.tabOneFragment!!.cityName())
        // After selecting a city, exactly one city in the cache must be marked isCurrentShow, and
        // its weather range must be saved.
        LocationCache.getCityList().single { it.isCurrentShow }.let { assertEquals("110100" to "16~28°", it.code to it.weatherRange) }

        EventBus.getDefault().post(CitySelectEvent(mars.cityId, "city_select"))
        // The city with code 999999 gets a server error, which shows as a toast. Its name is still
        // shown, but the temperature is blank.
        waitFor { ShadowToast.getTextOfLatestToast() == "服务异常，请稍后重试" }
        assertEquals("火星市" to "", text(a, R.id.tv_city_name) to text(a, R.id.tv_temp))
        a.findViewById<android.view.View>(R.id.tv_sun_days).performClick()
        assertNull(shadowOf(a).nextStartedActivity) // no sun days of its own to share, none of the previous city's
    }
}
