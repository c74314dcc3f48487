/*
 * Maps an integer reading to one of thirteen band indexes, and maps a level label to a display
 * color, an icon drawable and a mipmap resource. The three label lookups share the same six
 * labels.
 */
package app.location.util

import android.graphics.Color
import com.dh.weather.mixed.R

/**
 * Bands are contiguous and widen as the value grows: anything below 1 gives 0 and 117 or more
 * gives 12. For example, 30 falls in 29..38 and returns 5.
 */
fun getLevelIndex(value: Int): Int {
    return when {
        value < 1 -> 0
        value in 1..5 -> 1
        value in 6..11 -> 2
        value in 12..19 -> 3
        value in 20..28 -> 4
        value in 29..38 -> 5
        value in 39..49 -> 6
        value in 50..61 -> 7
        value in 62..74 -> 8
        value in 75..88 -> 9
        value in 89..102 -> 10
        value in 103..116 -> 11
        value >= 117 -> 12
        else -> 3
    }
}

/**
 * Color.parseColor turns the hex text into a packed ARGB int. Unmatched labels get their own
 * fallback color, not the sixth label's color.
 */
fun getLevelColor(level: String): Int {
    val colorStr = when (level) {
        "优" -> "#11D593"
        "良" -> "#F8C900"
        "轻度污染" -> "#FF911E"
        "中度污染" -> "#FF524F"
        "重度污染" -> "#A053B1"
        "严重污染" -> "#AF2F58"
        else -> "#812525"
    }
    return Color.parseColor(colorStr)
}

/**
 * Any unknown label shares the sixth icon with the last named level.
 */
fun getLevelIcon(level: String): Int {
    return when (level) {
        "优" -> R.drawable.icon_sum_1
        "良" -> R.drawable.icon_sum_2
        "轻度污染" -> R.drawable.icon_sum_3
        "中度污染" -> R.drawable.icon_sum_4
        "重度污染" -> R.drawable.icon_sum_5
        "严重污染" -> R.drawable.icon_sum_6
        else -> R.drawable.icon_sum_6
    }
}

/**
 * As with the icons, an unknown label falls back to the sixth resource.
 */
fun getLevelDrawable(level: String): Int {
    return when (level) {
        "优" -> R.mipmap.icon_item_color_1
        "良" -> R.mipmap.icon_item_color_2
        "轻度污染" -> R.mipmap.icon_item_color_3
        "中度污染" -> R.mipmap.icon_item_color_4
        "重度污染" -> R.mipmap.icon_item_color_5
        "严重污染" -> R.mipmap.icon_item_color_6
        else -> R.mipmap.icon_item_color_6
    }
}
