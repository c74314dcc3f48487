/*
 * Wraps a MineActivity in a no-argument function object whose call starts FeedbackActivity from
 * that activity.
 */
package com.fentavik.lluiok.feedback

import android.content.Intent

/**
 * 打开信息反馈页面帮助类
 */
class FeedbackPageOpener(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        openFeedbackPage()
    }
    /**
     * 打开信息反馈页面
     */
    private fun openFeedbackPage() {
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }
}
