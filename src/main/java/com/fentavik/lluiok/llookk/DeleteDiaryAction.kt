/*
 * When invoked, removes DiaryDetailActivity.diary from DiaryStore if it is set, reports "delete"
 * to editMode if that is set, and then always finishes the activity.
 */
package com.fentavik.lluiok.llookk

import app.ui.feel.DiaryStore

/**
 * 删除当前日记，通知状态变化并关闭详情页
 */
class DeleteDiaryAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        if (DiaryDetailActivity.diary != null) {
            DiaryStore.removeDiary(DiaryDetailActivity.diary!!)
        }
        DiaryDetailActivity.editMode?.onStatusChanged("delete")
        activity.finish()
    }
}
