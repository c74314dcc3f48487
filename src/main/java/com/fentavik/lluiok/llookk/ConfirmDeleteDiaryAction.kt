/*
 * Action that shows the delete confirmation dialog and, once the user confirms, runs the delete
 * action for the diary detail activity.
 */
package com.fentavik.lluiok.llookk

import app.ui.home.feel.diary.DeleteDiaryDialog

/**
 * 日记详情页：确认后删除日记
 */
class ConfirmDeleteDiaryAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        val dialog = DeleteDiaryDialog(activity)
        dialog.setOnDeleteListener(object : DeleteDiaryDialog.OnDeleteListener {
            override fun delete() {
                DeleteDiaryAction(activity).invoke()
            }
        })
        dialog.show()
    }
}
