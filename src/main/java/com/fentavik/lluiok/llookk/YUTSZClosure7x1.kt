package com.fentavik.lluiok.llookk

/**
 * 日记详情页：保存新日记
 */
class YUTSZClosure7x1(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() = activity.onSave()
}
