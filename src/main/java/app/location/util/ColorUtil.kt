package app.location.util

import android.content.Context

object ColorUtil {
    fun getThemeColor(context: Context): Int {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(app.location.effetentorg.R.attr.colorPrimary))
        val color = typedArray.getColor(
            0,
            context.resources.getColor(app.location.effetentorg.R.color.color_ffddfe001)
        )
        typedArray.recycle()
        return color
    }
}
