/*
 * Builds an overlay at 80% width with no enter or exit animator. initView passes the fl_container
 * view to the activity's attachGroup, wires the two buttons and fills tv_content with a revocation
 * notice. Confirming calls the agree listener and then dismisses. Cancel only dismisses.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.common.click
import app.common.attachGroup
import com.dh.weather.mixed.R
import com.blankj.utilcode.util.SpanUtils

class PrivacyAgreementView(
    val activity: Activity
) : BaseOverlay(activity) {

    /**
     * If this is null when the sure button is tapped, onAgree is skipped but the overlay is still
     * dismissed.
     */
    private var listener: AgreeListener? = null

    interface AgreeListener {
        fun onAgree()
    }

    fun setAgreeListener(listener: AgreeListener) {
        this.listener = listener
    }

    fun getAgreeListener(): AgreeListener? = listener

    override fun getLayoutId(): Int = R.layout.dialog_privacy_revoke

    override fun getWidthPercent(): Float = 0.8f
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null

    override fun initView() {
        activity.attachGroup(findViewById<FrameLayout>(R.id.fl_container), 1)

        // The listener runs before dismiss(), so onAgree sees the overlay still showing.
        findViewById<TextView>(R.id.tv_sure).click {
            getAgreeListener()?.onAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
        
        val tvCon = findViewById<TextView>(R.id.tv_content)
        // SpanUtils is bound to tvCon, so create() both builds the text and sets it on that
        // TextView. Without create() the view stays unchanged.
        val tvQ = SpanUtils.with(tvCon)
        tvQ.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
        // The app name is inserted three times, between the fixed sentence fragments.
        tvQ.append(context.getString(R.string.app_name))
        tvQ.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
        tvQ.append(context.getString(R.string.app_name))
        tvQ.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
        tvQ.append(context.getString(R.string.app_name))
        tvQ.append("的服务。确定撤销?")
        tvQ.create()
    }
}
