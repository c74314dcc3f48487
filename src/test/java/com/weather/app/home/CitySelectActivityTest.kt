/*
 * Checks the first-run city page in com.weather.app.home. Its location result comes from the
 * weather.location system property, which AMapLocationClient reads. setUp clears preferences,
 * grants the three location permissions and enables GPS in Robolectric's shadows. tearDown clears
 * the property and any LocationObservable observers a test left behind. locate() opens the page,
 * taps the locate control and idles the main looper, because AMapLocationClient posts its result
 * there.
 */
package com.weather.app.home

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.view.View
import app.location.util.LocationCache
import app.location.util.LocationObservable
import com.blankj.utilcode.util.SPStaticUtils
import com.dh.weather.mixed.R
import com.fentavik.lluiok.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.weather.app.home.city.CitySelectActivity as PickerActivity

/** first-run page locates through the location stand-in, or opens the picker. */
@RunWith(RobolectricTestRunner::class)
class CitySelectActivityTest {

    @Before
    fun setUp() {
        SPStaticUtils.clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        System.clearProperty("weather.location")
        LocationObservable.instance.deleteObservers()
        stopKoin()
    }

    private fun open() = Robolectric.buildActivity(CitySelectActivity::class.java).setup().get()

    private fun locate(): CitySelectActivity = open().also {
        it.findViewById<View>(R.id.iv_add_weather).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun locatedCityIsStoredAndMainOpens() {
        // Format is province, city, district and area code, separated by commas; fewer than four
        // parts counts as no location.
        System.setProperty("weather.location", "广东省,广州市,天河区,440106")
        val page = locate()
        assertEquals("440106", LocationCache.currentCity()?.code)
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun noLocationShowsFailure() {
        // The property is unset here, so AMapLocationClient reports error 13; a failure toast is
        // expected and no city is stored.
        locate()
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast())
        assertNull(LocationCache.currentCity())
    }

    @Test
    fun searchOpensPicker() {
        val page = open()
        page.findViewById<View>(R.id.ll_search).performClick()
        val next = shadowOf(page).nextStartedActivity
        // PickerActivity is the CitySelectActivity of the city package, not the first-run page of
        // the same name.
        assertEquals(PickerActivity::class.java.name, next.component?.className)
        assertEquals(0, next.getIntExtra("keyType", -1))
    }
}
