/*
 * Action that opens the mood picker. The chosen mood is stored on the diary detail activity, which
 * then redraws its mood view through showFeel.
 */
package com.fentavik.lluiok.llookk

import app.ui.feel.FeelBean
import app.ui.home.feel.FeelPickerDialog

/**
 * 日记详情页：选择心情
 */
class PickFeelAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        val dialog = FeelPickerDialog(activity)
        dialog.setOnFeelSelectedListener(object : FeelPickerDialog.OnFeelSelectedListener {
            override fun onItemSelected(item: FeelBean) {
                activity.feelBean = item
                activity.showFeel()
            }
        })
        dialog.show()
    }
}
