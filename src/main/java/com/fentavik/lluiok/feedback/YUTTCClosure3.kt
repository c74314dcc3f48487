package com.fentavik.lluiok.feedback

import android.content.Intent
import com.fentavik.lluiok.lllhjk.YUTTD

/**
 * 打开协议政策页面
 */
class YUTTCClosure3(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, YUTTD::class.java))
    }
}
