/*
 * Action that forwards the save button to the activity's onSave.
 */
package com.fentavik.lluiok.llookk

/**
 * 日记详情页：保存/编辑按钮（新建或编辑时保存，查看时弹出编辑/删除选项）
 */
class SaveDiaryAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() = activity.onSave()
}
