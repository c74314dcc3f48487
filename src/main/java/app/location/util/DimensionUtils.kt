package app.location.util

import android.content.Context

/** Density helpers for the Java views (Kotlin code uses Blankj SizeUtils/ScreenUtils). */
object DimensionUtils {
    /**
     * Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5,
     * which becomes 28.
     */
    @JvmStatic
    fun dp(context: Context, value: Float): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
