package app.location.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Date helpers: parse/format, [year, month(1-12), day] parts, weekday text. */
object DateUtils {
    /**
     * Indexed by DAY_OF_WEEK - 1. Calendar.SUNDAY is 1, so Sunday comes first.
     */
    private val WEEK = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /** null when [text] is null or does not match [pattern]. */
    @JvmStatic
    fun parseDate(text: String?, pattern: String): Date? =
        try {
            // A new formatter is built per call because SimpleDateFormat is not thread-safe.
            // Locale.CHINA fixes the symbols whatever the device locale is.
            text?.let { SimpleDateFormat(pattern, Locale.CHINA).parse(it) }
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun dateToStr(date: Date?, pattern: String): String =
        if (date == null) "" else SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /** [year, month (1-based), day]; today when [date] is null. */
    @JvmStatic
    fun splitDate(date: Date?): IntArray {
        val c = Calendar.getInstance()
        if (date != null) c.time = date
        // Calendar.MONTH is 0-based, so add 1. For example, MONTH 0 becomes 1 for January.
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    @JvmStatic
    fun getToday(): IntArray = splitDate(null)

    /** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" text; "" when it does not parse. */
    @JvmStatic
    fun getTimeText(time: String?): String = dateToStr(parseDate(time, "yyyy-MM-dd HH:mm:ss"), "HH:mm")

    /** Weekday text ("星期一") of year/month(1-based)/day. */
    @JvmStatic
    fun formatWeek(year: Int, month: Int, day: Int): String {
        val c = Calendar.getInstance()
        // The month converts back to 0-based. Lenient Calendar rolls over out-of-range days, so 31
        // April becomes 1 May.
        c.set(year, month - 1, day)
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]
    }
}

/** [year, month (1-based), day] of a millisecond stamp. */
fun parseDateParts(stamp: Long): IntArray = DateUtils.splitDate(Date(stamp))

/** Millisecond stamp of this text in [pattern]; 0 when it does not parse. */
fun String?.toStamp(pattern: String): Long = DateUtils.parseDate(this, pattern)?.time ?: 0L

/** "HH:mm" of a "yyyy-MM-dd HH:mm:ss" text. */
fun String?.toTime(): String = DateUtils.getTimeText(this)
