package app.location.util

import android.view.View
import app.common.click

/** The one listener-style click helper (lambda form: app.common.click). */
object ClickUtils {
    interface OnClickListener {
        fun onClick()
    }

    /**
     * Routes through app.common.click, so any click handling done there applies here as well.
     */
    fun setOnClick(view: View, l: OnClickListener) = view.click { l.onClick() }
}
