/*
 * Reads the current theme's colorPrimary, or uses a fixed app color when the theme does not define
 * it.
 */
package app.location.util

import android.content.Context

object ColorUtil {
    fun getThemeColor(context: Context): Int {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        val color = typedArray.getColor(
            0,
            context.resources.getColor(com.dh.weather.mixed.R.color.color_ffddfe001)
        )
        // The color is read before recycling because a recycled TypedArray must not be used again.
        typedArray.recycle()
        return color
    }
}
