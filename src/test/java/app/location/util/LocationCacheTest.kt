/*
 * Checks LocationCache rules against cleared SPStaticUtils storage. The first city added becomes
 * the default, and the default moves when that city is deleted. It also checks checkLocation's
 * results for a failed fix, a new located city, a replacement, and a located city that is already
 * saved.
 */
package app.location.util

import com.blankj.utilcode.util.SPStaticUtils
import com.cvfgrt.ssdewa.LocationData
import com.data.model.CityInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The city store's rules. */
@RunWith(RobolectricTestRunner::class)
class LocationCacheTest {
    @Before
    fun setUp() = SPStaticUtils.clear()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun codes() = LocationCache.getCityList().map { it.code }

    @Test
    fun firstCityIsDefaultAndDefaultMovesOnDelete() {
        val first = CityInfo(city = "杭州市", code = "330100")
        assertTrue(LocationCache.addCity(first))
        assertTrue(LocationCache.addCity(CityInfo(code = "320100")))
        assertEquals(listOf(true, false), LocationCache.getCityList().map { it.isDefault })
        assertTrue(LocationCache.deleteCity(first))
        assertTrue(LocationCache.getCityList()[0].isDefault)
    }

    @Test
    fun locationCityStaysFirstAndIsReplaced() {
        LocationCache.addCity(CityInfo(city = "杭州市", code = "330100"))
        // A location with state 0 returns 0 and leaves the list unchanged.
        assertEquals(0, LocationCache.checkLocation(LocationData(state = 0)))
        assertEquals(1, LocationCache.checkLocation(LocationData(1, "广东省", "广州市", "天河区", "440106")))
        // A second successful location replaces the first located city (440106 disappears) instead
        // of adding one, and it stays ahead of 330100.
        assertEquals(1, LocationCache.checkLocation(LocationData(1, "广东省", "深圳市", "南山区", "440305")))
        assertEquals(listOf("440305", "330100"), codes())
        assertEquals(1, LocationCache.currentCity()?.cityId)
        // A located code that is already saved (330100) returns 2. That city keeps its stored
        // name.
        assertEquals(2, LocationCache.checkLocation(LocationData(1, "浙江省", "杭州市", null, "330100")))
        assertEquals("杭州市", LocationCache.getCityName("330100"))
    }
}
