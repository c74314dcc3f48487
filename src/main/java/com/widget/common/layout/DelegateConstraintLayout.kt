/*
 * ConstraintLayout that hands its rounded-background work to a RoundViewDelegate, with an optional
 * square sizing rule.
 */
package com.widget.common.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.common.view.RoundViewDelegate

class DelegateConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val delegate = RoundViewDelegate(this, context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = width
        val h = height
        // The check uses the size from the previous layout, so the very first measure, at 0×0,
        // takes the normal path.
        if (delegate.isWidthHeightEqual() && w > 0 && h > 0) {
            // both sides get the same exact size, derived from the current width and height
            val size = Math.max(w, h)
            val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            super.onMeasure(spec, spec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The corner radius is recomputed after each layout. A height of 80 gives a radius of 40.
        // Otherwise the background is only refreshed.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadius(height / 2)
        } else {
            delegate.updateBackground()
        }
    }
}
