package app.adapter.base.util

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.util.getItemView

/** Inflates an item layout into [parent] without attaching it. */
object ItemViewFactory {
    fun createView(parent: ViewGroup, layoutResId: Int): View = parent.getItemView(layoutResId)
}
