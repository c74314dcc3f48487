/*
 * Tests the city picker activity, which is opened with a keyType extra. It covers the lettered
 * city list and side bar, the search box and its result adapter, the rules for adding a city to
 * LocationCache, and locating from the list header. As in the first-run test, the location comes
 * from the weather.location property, with permissions granted and GPS enabled in setUp and
 * cleaned up in tearDown. pick() types a name and clicks the first result with exactly that city
 * name, reading results straight after setText, so it expects the search to fill them
 * synchronously.
 */
package com.weather.app.home.city

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.util.LocationCache
import app.location.util.LocationObservable
import com.blankj.utilcode.util.SPStaticUtils
import com.citylist.adapter.CityAdapter
import com.data.model.CityInfo
import com.dh.weather.mixed.R
import com.fentavik.lluiok.MainActivity
import com.widget.sidebar.LetterSideBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast

/** letter list and side bar, search, add rules, locate. */
@RunWith(RobolectricTestRunner::class)
class CityPickerTest {
    /**
     * Shared by setUp's grant and by the locate test, which denies and then re-grants the same
     * three permissions.
     */
    private val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)

    @Before
    fun setUp() {
        SPStaticUtils.clear()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*locationPermissions)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        System.clearProperty("weather.location")
        LocationObservable.instance.deleteObservers()
        stopKoin()
    }

    /**
     * keyType defaults to 1, the drawer's add mode; addNewCityForCallerFinishes passes 3.
     */
    private fun open(keyType: Int = 1): CitySelectActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CitySelectActivity::class.java).putExtra("keyType", keyType)
        return Robolectric.buildActivity(CitySelectActivity::class.java, intent).setup().get()
    }

    private fun search(page: CitySelectActivity, text: String) =
        page.findViewById<EditText>(R.id.etAddress).setText(text)

    private fun results(page: CitySelectActivity) = page.findViewById<RecyclerView>(R.id.rvSearchAddress).adapter as SearchAdapter

    private fun pick(page: CitySelectActivity, name: String) {
        search(page, name)
        val adapter = results(page)
        // If no result matches the name, indexOfFirst gives -1 and that is passed as the position.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(page), adapter.data.indexOfFirst { it.city == name })
    }

    @Test
    fun letterListAndSideBar() {
        val page = open()
        val adapter = page.findViewById<RecyclerView>(R.id.rv_choose_area).adapter as CityAdapter
        // Over 300 entries means the full city list was loaded, not just a few rows.
        assertTrue(adapter.data.size > 300)
        // positionOf("G") must point at an entry whose letter is G.
        assertEquals("G", adapter.data[adapter.positionOf("G")].letter)
        // A down touch at (1,1), at the top of the side bar, is expected to select the first
        // letter, A.
        page.findViewById<LetterSideBar>(R.id.sb_choose_area)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals("A", page.findViewById<TextView>(R.id.tv_selected_letter).text.toString())
        assertEquals(12, LocationCache.hotCities().size)
    }

    @Test
    fun searchFindsPartOfNameAndRefusesGenericWord() {
        val page = open()
        // A single character is enough to match part of a name, so the results should include 广州市.
        search(page, "广")
        assertTrue(results(page).data.any { it.city == "广州市" })
        // The bare city suffix alone is refused with a toast asking for a specific city name.
        search(page, "市")
        assertEquals("请输入具体城市名称", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addRefusesDuplicateAndEleventhCity() {
        // The same code 440100 is already saved, so picking it again is refused as a duplicate.
        LocationCache.addCity(CityInfo(city = "广州市", code = "440100"))
        pick(open(), "广州市")
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        (1..9).forEach { LocationCache.addCity(CityInfo(city = "c$it", code = "c$it")) }
        pick(open(), "杭州市")
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast())
        // The refused eleventh city leaves the list at ten.
        assertEquals(10, LocationCache.getCityList().size)
    }

    @Test
    fun addNewCityForCallerFinishes() {
        // With keyType 3 the picked city is expected to be saved and the page to finish.
        val page = open(keyType = 3)
        pick(page, "杭州市")
        assertTrue(LocationCache.getCityList().any { it.code == "330100" })
        assertTrue(page.isFinishing)
    }

    @Test
    fun locateAsksPermissionOnceThenStoresCityAndOpensMain() {
        System.setProperty("weather.location", "浙江省,杭州市,西湖区,330106")
        val app = RuntimeEnvironment.getApplication()
        // Permissions start denied so the first attempt goes down the settings path.
        shadowOf(app).denyPermissions(*locationPermissions)
        val page = open()
        val header = (page.findViewById<RecyclerView>(R.id.rv_choose_area).adapter as CityAdapter).headerLayout!!
        // Taps the header's location-failed label, optionally grants permissions, confirms the
        // latest dialog, then idles the looper for the posted location result.
        fun locateAndConfirm(allow: Boolean) {
            header.findViewById<TextView>(R.id.tvLocationFailed).performClick()
            if (allow) shadowOf(app).grantPermissions(*locationPermissions)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_quit).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        locateAndConfirm(allow = false)
        // nextStartedActivity removes the intent it returns, so the null check after it proves
        // only one activity, the app-details settings page, was started.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).nextStartedActivity.action)
        assertNull(shadowOf(page).nextStartedActivity)
        // With permissions granted, the result from weather.location is stored and MainActivity is
        // expected to open.
        locateAndConfirm(allow = true)
        assertEquals("330106", LocationCache.currentCity()?.code)
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
