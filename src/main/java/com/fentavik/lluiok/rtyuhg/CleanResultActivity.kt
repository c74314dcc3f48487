/*
 * Shows the result screen after a phone task. The clean_type intent extra (default 1) chooses the
 * texts, text sizes, icon and visibilities for the shared title, message, tip and icon views. Type
 * 2 also starts a countdown that rewrites the tip every second, and onDestroy cancels it. For any
 * type without a branch, the layout stays as it was inflated, and the back image always finishes
 * the activity.
 */
package com.fentavik.lluiok.rtyuhg

import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.blankj.utilcode.util.SizeUtils

class CleanResultActivity : BaseActivity(){

    /**
     * This is set from the extra in initView; only 1, 2, 3, 5 and 7 have branches.
     */
    var cleanType: Int = 1

    override fun onDestroy() {
        super.onDestroy()
        // The safe call is needed because only type 2 creates a timer; cancelling it keeps onTick
        // from writing to views after destruction.
        countDownTimer?.cancel()
    }

    override fun getLayoutId() = R.layout.activity_clean_result

    override fun initView(savedInstanceState: Bundle?) {
        // setTitleBar pads the top bar by the status bar height, and light mode gives dark status
        // bar icons for a light background.
        ImmersionBar.setTitleBar(this, findViewById<RelativeLayout>(R.id.rl_phone_clean_result_top))
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true)
        intent?.let {
            cleanType = it.getIntExtra("clean_type",1)
            when (cleanType) {
                1 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "一键优化"
                    findViewById<ImageView>(R.id.iv_phone_clean_result_icon).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text =
                        (94..97).random().toString() + "分"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                    // The cast requires the message view to sit in a RelativeLayout. The changed
                    // params are assigned back so that the view is laid out again, centred, with a
                    // 4 dp top margin.
                    val params =
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as (RelativeLayout.LayoutParams)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    params.topMargin = SizeUtils.dp2px(4f)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = params
                    // Passing four nulls removes any compound drawables the layout put on the
                    // message.
                    findViewById<TextView>(R.id.tv_phone_clean_result_message)
                        .setCompoundDrawablesRelative(null, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).text =
                        "优化完成，您的手机状态已是最佳\nWiFi信道已为最佳"
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.VISIBLE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "手机降温完成"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "已完成降温"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).text = "60s后达到最佳效果"
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.VISIBLE

                    // The timer runs 61000 ms with a 1000 ms interval. onTick uses integer
                    // division, so 59999 ms left shows "59s后达到最佳效果". onFinish is empty, so the
                    // text from the last tick stays.
                    countDownTimer = object : CountDownTimer(61000L, 1000L) {
                        override fun onFinish() {
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            findViewById<TextView>(R.id.tv_phone_clean_result_tip).text =
                                (millisUntilFinished / 1000).toString() + "s后达到最佳效果"
                        }
                    }
                    // The timer has to be stored in the field before start, so that onDestroy can
                    // cancel it.
                    countDownTimer?.start()
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "加速完成"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "手机已达到最佳状态"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).text = "快来体验更多炫酷功能吧"
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.VISIBLE
                }
                // Type 5 hides the icon and shrinks the message to 14 dp. It shows the fixed tip
                // text "165" at 34 dp, and it sets no top margin, unlike type 1.
                5 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "WiFi优化完成"
                    findViewById<ImageView>(R.id.iv_phone_clean_result_icon).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "检测完成，推荐将路由器信道设置为"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    val params =
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as (RelativeLayout.LayoutParams)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = params
                    findViewById<TextView>(R.id.tv_phone_clean_result_message)
                        .setCompoundDrawablesRelative(null, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).text = "165"
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.VISIBLE
                }
                // Type 7 depends on the optional cleanSize string extra. When present, the size is
                // appended on the second message view, the first message and the tip are hidden,
                // and icon 2 is used. When absent, the generic message and a 12 dp tip are shown
                // with icon 1.
                7 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "清理垃圾完成"
                    val cleanSize = intent.getStringExtra("cleanSize")
                    if (cleanSize != null) {
                        findViewById<TextView>(R.id.tv_phone_clean_result_message_two).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_phone_clean_result_message_two).text =
                            "本次共清理垃圾" + cleanSize
                        findViewById<ImageView>(R.id.iv_phone_clean_result_icon).setImageResource(R.mipmap.ic_clean_result_2)
                        findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_phone_clean_result_message_two).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "手机已达到最佳状态"
                        findViewById<ImageView>(R.id.iv_phone_clean_result_icon).setImageResource(R.mipmap.ic_clean_result_1)
                        findViewById<TextView>(R.id.tv_phone_clean_result_tip).text = "快来体验更多炫酷功能吧"
                        findViewById<TextView>(R.id.tv_phone_clean_result_tip).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.VISIBLE
                    }
                }
            }
        }
        // This runs for every clean_type, including ones without a branch.
        findViewById<ImageView>(R.id.iv_phone_clean_result_back).setOnClickListener {
            finish()
        }
    }

    override fun loadData() {
    }

    /**
     * This is assigned only in the type 2 branch and stays null for every other type.
     */
    var countDownTimer: CountDownTimer? = null
}
