package com.fentavik.lluiok.llookk

/**
 * 日记详情页：编辑按钮（查看时弹出编辑/删除选项，编辑时保存）
 */
class YUTSZClosure5x1(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() = activity.onSave()
}
