/*
 * Builds an overlay at 80% width that offers one home-screen widget style. A widgetType of 1 shows
 * the clock-weather tip and image, and any other value shows the dual-location one. The confirm
 * button reports widgetType to the listener and dismisses, while cancel only dismisses. The
 * context given must be an Activity, because initView casts it.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.attachGroup
import com.dh.weather.mixed.R

class WidgetChoiceDialog(
    context: Context,
    private val widgetType: Int
) : BaseOverlay(context) {

    private val layoutId = R.layout.dialog_widget_choice
    /**
     * This is kept only so initView can cast it to Activity for attachGroup.
     */
    private var hostContext: Context? = context

    private var listener: ChoiceListener? = null

    interface ChoiceListener { fun onChoose(widgetType: Int) }

    /**
     * Null is accepted here, and then confirming just dismisses.
     */
    fun setChoiceListener(listener: ChoiceListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = layoutId

    override fun getWidthPercent(): Float = 0.8f
    override fun getEnterAnimator(): Nothing? = null
    override fun getExitAnimator(): Nothing? = null

    override fun initView() {
        // This throws ClassCastException if the dialog was built with a non-Activity context.
        val activity = hostContext as Activity
        activity.attachGroup(
            findViewById<FrameLayout>(R.id.fl_container), 1
        )
        // Only the exact value 1 picks style 1. Values such as 0, 2 or -1 all get style 2.
        if (widgetType == 1) {
            findViewById<TextView>(R.id.tv_tip).text = "桌面1秒看时钟天气"
            findViewById<ImageView>(R.id.iv_widget).setImageResource(R.mipmap.ic_widget_style1)
        } else {
            findViewById<TextView>(R.id.tv_tip).text = "桌面1秒看双地天气"
            findViewById<ImageView>(R.id.iv_widget).setImageResource(R.mipmap.ic_widget_style2)
        }

        findViewById<TextView>(R.id.bt_quit).setOnClickListener { onQuitClick() }
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener { onCancelClick() }
    }

    private fun onQuitClick() {
        // The listener receives the same widgetType the dialog was built with, not a value read
        // from the views.
        listener?.onChoose(widgetType)
        dismiss()
    }

    private fun onCancelClick() {
        dismiss()
    }
}
