/*
 * Shows a cooling screen that counts a temperature figure from TemperatureStore's start value to
 * its end value over five seconds, then hands off to CleanResultActivity. On load it saves the
 * current time under "cooling_time" in SPUtils and posts a "notifi" ActionEvent on the default
 * EventBus. Each pause posts a "show" event. When the count ends, its end listener calls
 * onCoolingDone, which opens the result screen with clean_type 2 and finishes this activity,
 * unless the activity is already finishing.
 */
package com.fentavik.lluiok.rtyuhg

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.ddddcv.lllloj.CountUpTextView
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity
import com.fentavik.lluiok.rtyuhg.vbghty.ActionEvent
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import app.common.invokeIfSet
import app.data.common.TemperatureStore
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import java.util.Date

class CoolingActivity : BaseActivity() {
    /**
     * Views found by id, kept so that the repeated lookups in initView skip findViewById. Entries
     * are never removed for the life of the activity.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_coolinig
    }

    // The back key is swallowed while the cooling animation runs
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        exitTimer.cancel()
        finish()
        Glide.with(this).pauseRequests()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(ActionEvent.getInstance("show"))
    }

    override fun loadData() {
        // The stored value is the current time in epoch milliseconds.
        SPUtils.getInstance().put("cooling_time", Date().time)
        EventBus.getDefault().post(ActionEvent.getInstance("notifi"))
    }


    /**
     * A three-second timer with one-second ticks. It is cancelled only in onBackPressed, and
     * neither callback changes any state.
     */
    val exitTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            if (isFinishing) return
        }
    }

    companion object{
        // Opens the result screen once the cooling count has finished
        fun onCoolingDone(activity: CoolingActivity){
            if(activity.isFinishing) return
            activity.invokeIfSet {
                val mIntent = Intent(activity, CleanResultActivity::class.java)
                mIntent.putExtra("clean_type",2)
                activity.startActivity(mIntent)
                activity.finish()
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        MobclickAgent.onEvent(this,"paqlds_dcjw")
        ImmersionBar.setTitleBar(this, findViewCached(R.id.rl_cooling) as RelativeLayout )
        (findViewCached(R.id.ntv_tem) as CountUpTextView).setDuration(5000)
        (findViewCached(R.id.ntv_tem) as CountUpTextView).countUp(TemperatureStore.getInstance().getStartTemperature().toString(),
            "${TemperatureStore.getInstance().getEndTemperature()}")
        (findViewCached(R.id.ntv_tem) as CountUpTextView).setOnEndListener {
            // Fires when the count set by setDuration(5000) completes. This is the only path in
            // this class that moves the user on to the result screen.
            onCoolingDone(this)
        }
    }

    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return leaves getOrPut without storing anything. A missing id
            // therefore yields null and is looked up again on the next call.
            findViewById<View>(id) ?: return null
        }
    }
}
