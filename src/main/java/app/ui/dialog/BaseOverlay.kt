/*
 * Base dialog that sets the subclass layout and gives the window a transparent background with a
 * dim behind it. It places the window centred or at the bottom, with its width set as a share of
 * the screen width. onCreate runs these steps and calls initView last, so subclasses can find
 * their views there. The optional enter set starts in onStart, and dismiss waits for the optional
 * exit set to end before it really dismisses.
 */
package app.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

/** The one dialog base: content from [getLayoutId], width share, dim, optional animators; `bottom` = bottom sheet. */
abstract class BaseOverlay(context: Context, private val bottom: Boolean = false) : android.app.Dialog(context) {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun dimAmount(): Float = 0.5f

    open fun getWidthPercent(): Float = if (bottom) 1f else 0.8f

    open fun getHeaderView(): Any? = null

    open fun getFooterView(): Any? = null

    open fun getEnterAnimator(): AnimatorSet? = null

    open fun getExitAnimator(): AnimatorSet? = null

    private var exiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setDimAmount(dimAmount())
            it.setGravity(if (bottom) Gravity.BOTTOM else Gravity.CENTER)
            // On a 1080 px wide screen this gives 864 px for a centred dialog and 1080 px for a
            // bottom sheet.
            val width = (context.resources.displayMetrics.widthPixels * getWidthPercent()).toInt()
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initView()
    }

    override fun onStart() {
        super.onStart()
        getEnterAnimator()?.start()
    }

    override fun dismiss() {
        val exit = getExitAnimator()
        // With no exit set, or on a second call while the exit set is running, the dialog closes
        // at once.
        if (exit == null || exiting) return super.dismiss()
        exiting = true
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exiting = false
                super@BaseOverlay.dismiss()
            }
        })
        exit.start()
    }
}
