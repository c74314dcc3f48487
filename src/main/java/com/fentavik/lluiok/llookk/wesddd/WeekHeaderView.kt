/*
 * Draws one line of seven weekday labels on a white background, each centred within its own
 * seventh of the width. Construction reads optional XML attributes for colour, size and a
 * dot-separated label string, then builds the Paint from those values, so readAttributes must run
 * before initPaint. When the parent gives only an upper bound, onMeasure falls back to a 360dp by
 * 40dp default.
 */
package com.fentavik.lluiok.llookk.wesddd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.dh.weather.mixed.R

import com.blankj.utilcode.util.SizeUtils

class WeekHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    val weekNames = arrayOf("日", "一", "二", "三", "四", "五", "六")
    var textSize = 13
    var textColor = Color.parseColor("#00BEED")
    lateinit var paint: Paint

    init {
        readAttributes(attrs)
        initPaint()
        setBackgroundColor(Color.parseColor("#ffffff"))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val width: Int
        val height: Int

        // AT_MOST, as from wrap_content, uses 360dp; EXACTLY and UNSPECIFIED both take the given
        // size.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = SizeUtils.dp2px(360f)
        }else {
            width = widthSize
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = SizeUtils.dp2px(40f)
        }else {
            height = heightSize
        }

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        // Integer division: a 1000px width gives 142px columns and leaves 6px unused at the right.
        val dayWidth = width / 7

        weekNames.forEachIndexed { index, weekName ->

            val baseX = index * dayWidth + (dayWidth - paint.measureText(weekName).toInt()) / 2

            // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // below height/2 and centres the glyphs vertically.
            val baseY = ((height / 2) - ((paint.ascent() + paint.descent()) / 2)).toInt()

            canvas.drawText(weekName, baseX.toFloat(), baseY.toFloat(), paint)
        }
    }


    fun readAttributes(attrs: AttributeSet?) {
        //得到自定义属性数组
        val a = context.obtainStyledAttributes(attrs, R.styleable.WeekView)
        val n = a.indexCount
        var weekArray: String? = null
        for (i in 0 until n) {
            val attr = a.getIndex(i)
            when (attr) {
                R.styleable.WeekView_week_color -> {
                    textColor = a.getColor(attr, textColor)
                }
                R.styleable.WeekView_week_size -> {
                    textSize = a.getInteger(attr, textSize)
                }
                R.styleable.WeekView_week_str -> {
                    weekArray = a.getString(attr)
                }
            }
        }
        // The TypedArray is recycled once all values are read and must not be used after this.
        a.recycle()
        if (!TextUtils.isEmpty(weekArray)) {
            //分割字符串
            val strings = weekArray!!.split("\\.".toRegex()).toTypedArray()
            // A string that does not split into exactly seven parts is ignored, and the method
            // returns here with the default names.
            if (strings.size != 7) {
                return
            }
            System.arraycopy(strings, 0, weekNames, 0, 7)
        }
        // Converts the sp value to pixels, so the default 13 becomes 13 times the scaled density.
        textSize = SizeUtils.sp2px(textSize.toFloat())
    }

    fun initPaint() {
        paint = Paint()
        paint.setColor(textColor)
        paint.setAntiAlias(true)
        paint.setTextSize(textSize.toFloat())

    }
}
