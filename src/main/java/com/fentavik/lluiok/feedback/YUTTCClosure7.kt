package com.fentavik.lluiok.feedback

import com.fentavik.lluiok.lllhjk.YUTTEClosure2x1

/**
 * 添加桌面小组件（样式二，双城市）
 */
class YUTTCClosure7(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        YUTTEClosure2x1(activity)()
    }
}
