package com.fentavik.lluiok.feedback

import android.content.Intent

/**
 * 打开信息反馈页面帮助类
 */
class VersionPageOpener(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        openVersionPage()
    }
    /**
     * 打开信息反馈页面
     */
    private fun openVersionPage() {
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }
}
