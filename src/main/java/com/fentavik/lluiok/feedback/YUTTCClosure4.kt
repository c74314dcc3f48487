package com.fentavik.lluiok.feedback

import com.fentavik.lluiok.lllhjk.YUTTEClosure4x1

/**
 * 添加桌面小组件（样式一）
 */
class YUTTCClosure4(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        YUTTEClosure4x1(activity)()
    }
}
