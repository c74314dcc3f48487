/*
 * Month grid view that draws the shown month's days in 7 columns and 6 rows. Day 1 is placed by
 * its weekday, counting from Sunday, and the selected date gets a filled circle behind it. State
 * is the shown year, the month (1-12) and the selected year/month/day array. The setters change
 * state without redrawing, so call update or reset after them. A tap is mapped to a cell and then
 * to a day, and paging moves by whole months and reports the new month.
 */
package com.fentavik.lluiok.llookk.wesddd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import java.util.Calendar

/**
 * 月历：一页显示一个月（7 列 x 6 行），点选某天，前后翻月。与 WeekHeaderView 配合使用。
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Selected date as [year, month, day].
     */
    class DateBean(val solar: IntArray)

    private var year = 0
    private var month = 0
    /**
     * Null until a date is set or tapped; each drawn day is compared against it.
     */
    private var selected: IntArray? = null
    private var chooseListener: ((View, DateBean) -> Unit)? = null
    private var pagerListener: ((Int, IntArray?) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = SizeUtils.sp2px(14f).toFloat() }

    init {
        val today = Calendar.getInstance()
        year = today.get(Calendar.YEAR)
        // Calendar months are 0-based, so they are stored here as 1-12.
        month = today.get(Calendar.MONTH) + 1
    }

    fun setYearMonth(yearMonth: String) {
        // Expects year.month with numeric parts; non-numeric parts throw on toInt, and a missing
        // month part throws on indexing.
        val parts = yearMonth.split(".").map { it.toInt() }
        year = parts[0]
        month = parts[1]
    }

    fun setDate(date: String) {
        // Keeps every dot-separated part, so the selection matches a drawn day only when there are
        // exactly three parts: year.month.day.
        selected = date.split(".").map { it.toInt() }.toIntArray()
    }

    fun update() = invalidate()

    /**
     * Only redraws; the selection is kept.
     */
    fun reset() = invalidate()

    fun previousMonth() = turn(-1)

    fun nextMonth() = turn(1)

    fun setOnSingleChooseListener(listener: (View, DateBean) -> Unit) {
        chooseListener = listener
    }

    fun setOnPagerChangeListener(listener: (Int, IntArray?) -> Unit) {
        pagerListener = listener
    }

    /** 选中当前显示月的第 [day] 天 */
    fun chooseDay(day: Int) {
        selected = intArrayOf(year, month, day)
        invalidate()
        chooseListener?.invoke(this, DateBean(selected!!))
    }

    private fun turn(step: Int) {
        // Counts months on a single scale; for example, year Y month 12 plus one step gives
        // Y*12+12, so the year becomes Y+1 and the month 1. The page listener receives this
        // combined index.
        val index = year * 12 + month - 1 + step
        year = index / 12
        month = index % 12 + 1
        invalidate()
        pagerListener?.invoke(index, intArrayOf(year, month))
    }

    private fun firstWeekday(): Int {
        val c = Calendar.getInstance()
        c.set(year, month - 1, 1)
        // DAY_OF_WEEK is 1 for Sunday, so this gives 0 for Sunday through 6 for Saturday, which is
        // the number of blank cells before day 1.
        return c.get(Calendar.DAY_OF_WEEK) - 1
    }

    private fun daysInMonth(): Int {
        val c = Calendar.getInstance()
        c.set(year, month - 1, 1)
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is fixed at six 40 dp rows whatever the height spec says; the width takes the
        // size it is given.
        setMeasuredDimension(width, SizeUtils.dp2px(40f) * 6)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellW = width / 7f
        val cellH = height / 6f
        val first = firstWeekday()
        for (day in 1..daysInMonth()) {
            // For example, a month starting on Wednesday (first = 3) puts day 1 in cell 3 (row 0,
            // column 3) and day 5 in cell 7 (row 1, column 0).
            val cell = first + day - 1
            val cx = (cell % 7) * cellW + cellW / 2
            val cy = (cell / 7) * cellH + cellH / 2
            val isSelected = selected?.contentEquals(intArrayOf(year, month, day)) == true
            if (isSelected) {
                paint.color = Color.parseColor("#00BEED")
                canvas.drawCircle(cx, cy, minOf(cellW, cellH) / 2.5f, paint)
            }
            paint.color = if (isSelected) Color.WHITE else Color.parseColor("#333333")
            val text = day.toString()
            // Shifting by half of ascent plus descent centres the digits vertically on cy.
            canvas.drawText(text, cx - paint.measureText(text) / 2, cy - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            // The row from y and the column from x give the cell index, reversing onDraw's layout.
            // Taps on blank cells give days outside the month and are ignored.
            val cell = (event.y / (height / 6f)).toInt() * 7 + (event.x / (width / 7f)).toInt()
            val day = cell - firstWeekday() + 1
            if (day in 1..daysInMonth()) chooseDay(day)
        }
        // Returning true for every event keeps the view receiving the gesture up to ACTION_UP.
        return true
    }
}
