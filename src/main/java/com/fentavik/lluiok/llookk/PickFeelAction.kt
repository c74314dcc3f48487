package com.fentavik.lluiok.llookk

import app.ui.feel.ClassLookup
import app.ui.home.feel.ColorUtil

/**
 * 日记详情页：选择心情
 */
class PickFeelAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        val dialog = ColorUtil(activity)
        dialog.setOnFeelSelectedListener(object : ColorUtil.Companion {
            override fun onItemSelected(item: ClassLookup) {
                activity.feelBean = item
                activity.showFeel()
            }
        })
        dialog.show()
    }
}
