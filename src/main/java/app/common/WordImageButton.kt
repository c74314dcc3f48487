/*
 * Icon button that draws its contentDescription text on top of the icon, centred, in 12sp dark
 * grey.
 */
package app.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.blankj.utilcode.util.SizeUtils

/** 只有图标的按钮：把 contentDescription 写在图标上，图标是占位图时也看得出按钮做什么 */
class WordImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs, 0) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        textSize = SizeUtils.sp2px(12f).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = contentDescription ?: return
        // This is drawn after super.onDraw so it sits over the icon. Ascent is negative, so height
        // 100, ascent -11 and descent 3 give a baseline of 54.
        canvas.drawText(word.toString(), width / 2f, (height - paint.ascent() - paint.descent()) / 2f, paint)
    }
}
