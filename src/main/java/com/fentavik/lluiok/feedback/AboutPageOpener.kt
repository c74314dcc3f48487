/*
 * Callable action that starts the about screen from the Mine activity.
 */
package com.fentavik.lluiok.feedback

import android.content.Intent

/**
 * 打开关于我们页面
 */
class AboutPageOpener(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
}
