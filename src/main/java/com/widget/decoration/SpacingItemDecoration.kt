/*
 * Gives every item half of space on each side, so neighbouring items end up space apart. Odd
 * values lose a pixel: 15 gives 7 per side and 14 between items.
 */
package com.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 每个条目四周留出相同间距 */
class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
