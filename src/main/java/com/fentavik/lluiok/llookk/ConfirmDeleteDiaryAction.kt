package com.fentavik.lluiok.llookk

import app.ui.home.feel.diary.CookieStore

/**
 * 日记详情页：确认后删除日记
 */
class ConfirmDeleteDiaryAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        val dialog = CookieStore(activity)
        dialog.setOnDeleteListener(object : CookieStore.Companion {
            override fun delete() {
                DeleteDiaryAction(activity).invoke()
            }
        })
        dialog.show()
    }
}
