/*
 * When invoked, sets the activity's isEditing flag and enables the title and content fields and
 * the image, weather and feel containers, which unlocks the detail page for editing.
 */
package com.fentavik.lluiok.llookk

import android.widget.EditText
import android.widget.LinearLayout
import com.dh.weather.mixed.R

/**
 * 日记详情页进入编辑状态
 */
class DiaryDetailEditAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        // 进入编辑模式
        activity.isEditing = true
        // 设置编辑状态
        activity.findViewById<EditText>(R.id.et_title).isEnabled = true
        activity.findViewById<EditText>(R.id.et_content).isEnabled = true
        // Enabling a LinearLayout changes only the container's own state; its child views keep
        // their own enabled state.
        activity.findViewById<LinearLayout>(R.id.ll_img).isEnabled = true
        activity.findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = true
        activity.findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = true
    }
}
