/*
 * Pins shared helper rules: AQI level bands at each boundary and the pollutant-specific scales,
 * and date parsing and formatting with their failure results. It also covers lunar month and day
 * text including a leap month, the AgreementPrefs flag, and the toast extension.
 */
package app.location.util

import app.common.AgreementPrefs
import com.core.util.AqiLevel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aqiLevelBands() {
        // Each band includes its upper edge: 50 is 优 and 51 is 良, and so on up to 301 for 严重污染.
        // 999 checks that the top band has no upper cap.
        val cases = mapOf(0 to "优", 50 to "优", 51 to "良", 100 to "良", 101 to "轻度污染", 150 to "轻度污染",
            151 to "中度污染", 200 to "中度污染", 201 to "重度污染", 300 to "重度污染", 301 to "严重污染", 999 to "严重污染")
        cases.forEach { (aqi, level) -> assertEquals("aqi $aqi", level, AqiLevel.levelText(aqi)) }
        // PM2.5 has its own thresholds: 35 is still 优 and 36 is 良.
        assertEquals("优", AqiLevel.pm25Level(35))
        assertEquals("良", AqiLevel.pm25Level(36))
        assertEquals("严重污染", AqiLevel.pm25Level(251))
        assertEquals("轻度污染", AqiLevel.coLevel(5))
        // levelColor takes a float AQI. 120 falls in 101..150, so it must equal the 轻度污染 colour.
        assertEquals(getLevelColor("轻度污染"), AqiLevel.levelColor(120f))
    }

    @Test
    fun dateHelpers() {
        val date = DateUtils.parseDate("2024-05-16 08:30:00", "yyyy-MM-dd HH:mm:ss")
        assertArrayEquals(intArrayOf(2024, 5, 16), DateUtils.splitDate(date))
        assertEquals("08:30", DateUtils.getTimeText("2024-05-16 08:30:00"))
        assertEquals("05/16", DateUtils.dateToStr(DateUtils.parseDate("2024-05-16", "yyyy-MM-dd"), "MM/dd"))
        assertEquals("星期四", DateUtils.formatWeek(2024, 5, 16))
        // Failures return values instead of throwing: a bad date parses to null, a null time gives
        // "", and a bad stamp gives 0.
        assertNull(DateUtils.parseDate("bad", "yyyy-MM-dd"))
        assertEquals("", DateUtils.getTimeText(null))
        assertEquals(0L, "bad".toStamp("yyyy-MM-dd"))
        // Round trip from string to timestamp and back to year, month and day.
        assertArrayEquals(intArrayOf(2024, 5, 16), parseDateParts("2024-05-16 08:30:00".toStamp("yyyy-MM-dd HH:mm:ss")))
    }

    @Test
    fun lunarDate() {
        // Expected lunar text for fixed dates. 2023-04-10 falls in a leap second month, and
        // 2024-02-10 is the first day of the first month.
        assertArrayEquals(arrayOf("四月", "初九"), TimeFormat.formatDateParts(2024, 5, 16))
        assertArrayEquals(arrayOf("闰二月", "二十"), TimeFormat.formatDateParts(2023, 4, 10))
        assertArrayEquals(arrayOf("正月", "初一"), TimeFormat.formatDateParts(2024, 2, 10))
    }

    @Test
    fun agreementFlagIsStoredAndToastShows() {
        // Defaults to false in the test's fresh storage.
        assertFalse(AgreementPrefs.isAgreed)
        AgreementPrefs.isAgreed = true
        assertTrue(AgreementPrefs.isAgreed)
        "再按一次退出程序".toast()
        // Idling runs any work queued on the main looper, so the toast exists before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
    }
}
