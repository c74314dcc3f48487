/*
 * Draws an AQI gauge. setValue clamps the reading and invalidates. onDraw paints a faint full 270°
 * track starting at 135°, then overdraws the filled share in the colour of the value's AQI level.
 * The type argument is not used.
 */
package com.weather.app.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.location.util.getLevelColor
import com.core.util.AqiLevel

/** AQI gauge: a 270° arc, the part up to value/500 in the level colour. */
class AirQualityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var value = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 10 * resources.displayMetrics.density
    }

    /** [type] is 0 for AQI (the only scale used). */
    fun setValue(value: Float, type: Int) {
        // Clamping keeps the sweep inside the track: 750 becomes 500, a full 270° sweep, and -5
        // becomes 0, no sweep.
        this.value = value.coerceIn(0f, 500f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth
        // The square is inset by one stroke width so the round-capped stroke is not clipped. For
        // example, 200×160 with a 10 px stroke gives size 140 and a rect from 30,10 to 170,150.
        val size = minOf(width, height) - 2 * inset
        if (size <= 0) return
        val rect = RectF((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f)
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(rect, 135f, 270f, false, paint)
        paint.color = getLevelColor(AqiLevel.levelText(value.toInt()))
        // The sweep is proportional to the value: 100 gives 270 × 100 / 500 = 54°.
        canvas.drawArc(rect, 135f, 270f * value / 500f, false, paint)
    }

}
