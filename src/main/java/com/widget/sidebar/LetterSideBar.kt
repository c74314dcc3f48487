/*
 * An A–Z index strip. onDraw spaces the 26 letters evenly down the height. onTouchEvent maps the
 * touch's y to one of the same slots, shows that letter in the optional overlay TextView and
 * reports it to the optional listener. Lifting or cancelling the touch hides the overlay.
 */
package com.widget.sidebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

/** 右侧 A-Z 字母索引条：触摸时回调字母并在浮层显示 */
class LetterSideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnLetterChangedListener {
        fun onLetterChanged(letter: String)
    }

    private val letters = ('A'..'Z').map { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = SizeUtils.sp2px(11f).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private var overlay: TextView? = null
    private var listener: OnLetterChangedListener? = null

    fun setOverlay(overlay: TextView) {
        this.overlay = overlay
    }

    fun setOnLetterChangedListener(listener: OnLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Each letter gets an equal slot, with its baseline at 0.7 of the slot: height 520 gives
        // 20 px slots and "A" drawn at y 14.
        val itemHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            canvas.drawText(letter, width / 2f, itemHeight * (i + 0.7f), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            overlay?.visibility = GONE
            return true
        }
        // y / height × 26 picks the slot: with height 520, y 45 gives 2.25 and so "C". coerceIn
        // keeps drags above or below the view at "A" or "Z".
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        overlay?.text = letters[index]
        overlay?.visibility = VISIBLE
        // This runs on every down and move event, so the listener hears the same letter repeatedly
        // while the finger stays in one slot.
        listener?.onLetterChanged(letters[index])
        // Returning true, including for ACTION_DOWN, claims the gesture so the following move and
        // up events come here.
        return true
    }
}
