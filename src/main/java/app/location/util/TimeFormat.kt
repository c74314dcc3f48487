/*
 * Turns a Gregorian date into Chinese lunar month and day text via ICU's ChineseCalendar.
 */
package app.location.util

import android.icu.util.ChineseCalendar
import java.util.Calendar

/** Lunar date text of a solar date (widget 2 "time" line). */
object TimeFormat {
    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DIGITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /** [lunar month ("四月", "闰四月"), lunar day ("初八")] of year/month(1-based)/day. */
    fun formatDateParts(year: Int, month: Int, day: Int): Array<String> {
        val solar = Calendar.getInstance()
        // Hour, minute and second are set explicitly so the current time of day does not carry
        // into the conversion.
        solar.set(year, month - 1, day, 12, 0, 0)
        val lunar = ChineseCalendar(solar.time)
        val leap = if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) "闰" else ""
        val d = lunar.get(ChineseCalendar.DAY_OF_MONTH)
        // Day 8 gives 初八, day 10 stays in the first branch as 初十, 15 gives 十五, 23 gives 廿三 and 30
        // gives 三十.
        val dayText = when {
            d <= 10 -> "初" + DIGITS[d - 1]
            d < 20 -> "十" + DIGITS[d - 11]
            d == 20 -> "二十"
            d < 30 -> "廿" + DIGITS[d - 21]
            else -> "三十"
        }
        // ChineseCalendar.MONTH counts from 0, which matches the MONTHS array index.
        return arrayOf(leap + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月", dayText)
    }
}
