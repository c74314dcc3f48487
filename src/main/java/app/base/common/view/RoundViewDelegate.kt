/*
 * Reads four RoundView attributes of a view once and paints that view's background as a
 * GradientDrawable with the stored colour and corner radius. Nothing is painted until
 * updateBackground runs, either directly or through setCornerRadius, so the owning view calls it
 * after construction. The two boolean flags are only handed back through their getters.
 */
package app.base.common.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.dh.weather.mixed.R

/**
 * Round-background delegate of DelegateConstraintLayout (FlycoRoundView's RoundViewDelegate, not served):
 * attrs rv_backgroundColor, rv_cornerRadius, rv_isRadiusHalfHeight, rv_isWidthHeightEqual.
 */
class RoundViewDelegate(private val view: View, context: Context, attrs: AttributeSet?) {
    private val backgroundColor: Int
    private var cornerRadius: Int
    private val radiusHalfHeight: Boolean
    private val widthHeightEqual: Boolean

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundView)
        backgroundColor = a.getColor(R.styleable.RoundView_rv_backgroundColor, 0)
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, 0)
        radiusHalfHeight = a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false)
        widthHeightEqual = a.getBoolean(R.styleable.RoundView_rv_isWidthHeightEqual, false)
        // The TypedArray must be recycled once all of its values have been read.
        a.recycle()
    }

    /** Square: both sides take the larger size. */
    fun isWidthHeightEqual() = widthHeightEqual

    /** Corner radius = half the height. */
    fun isRadiusHalfHeight() = radiusHalfHeight

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius
        updateBackground()
    }

    /** Sets the rounded colour background. */
    fun updateBackground() {
        view.background = GradientDrawable().apply {
            setColor(backgroundColor)
            // The qualified this is needed because inside apply a plain cornerRadius refers to the
            // drawable's own property.
            cornerRadius = this@RoundViewDelegate.cornerRadius.toFloat()
        }
    }
}
