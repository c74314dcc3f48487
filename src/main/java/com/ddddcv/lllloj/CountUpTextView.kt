/*
 * Text view that steps its text through every integer from start to end with a ValueAnimator and
 * then calls the end listener. The duration is read when countUp starts, but the end listener is
 * read only when the animation ends.
 */
package com.ddddcv.lllloj

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Text that counts from one integer to another over [setDuration] ms, then calls the end listener. */
class CountUpTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var duration = 1000L
    private var endListener: (() -> Unit)? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setOnEndListener(listener: () -> Unit) {
        endListener = listener
    }

    fun countUp(start: String, end: String) {
        // Both strings must parse as integers, or toInt throws NumberFormatException; a start
        // value above the end value counts down.
        ValueAnimator.ofInt(start.toInt(), end.toInt()).apply {
            duration = this@CountUpTextView.duration
            addUpdateListener { text = it.animatedValue.toString() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endListener?.invoke()
                }
            })
            start()
        }
    }
}
