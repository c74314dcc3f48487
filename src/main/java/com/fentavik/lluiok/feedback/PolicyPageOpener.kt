/*
 * Callable action that opens the agreements and policies page from the Mine activity.
 */
package com.fentavik.lluiok.feedback

import android.content.Intent
import com.fentavik.lluiok.lllhjk.PolicyActivity

/**
 * 打开协议政策页面
 */
class PolicyPageOpener(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, PolicyActivity::class.java))
    }
}
