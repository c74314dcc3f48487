/*
 * Action that opens the picture picker. The chosen icon is stored as the diary detail activity's
 * photo, and showPhoto then redraws it.
 */
package com.fentavik.lluiok.llookk

import app.ui.feel.IconInfo
import app.ui.feel.IconPickerDialog

/**
 * 日记详情页：选择图片
 */
class PickPhotoAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        val dialog = IconPickerDialog(activity)
        dialog.setOnIconSelectListener(object : IconPickerDialog.OnIconSelectListener {
            override fun onItemClick(icon: IconInfo) {
                activity.photoInfo = icon
                activity.showPhoto()
            }
        })
        dialog.show()
    }
}
