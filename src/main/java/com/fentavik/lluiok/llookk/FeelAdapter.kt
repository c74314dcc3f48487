/*
 * Binds each FeelBean to a diary_list_item row, putting its text into tv_title and its iconRes
 * into iv_icon through BaseQuickAdapter's holder helpers.
 */
package com.fentavik.lluiok.llookk

import app.ui.feel.FeelBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R

class FeelAdapter : BaseQuickAdapter<FeelBean, BaseViewHolder>(R.layout.diary_list_item) {

    override fun convert(holder: BaseViewHolder, item: FeelBean) {
        holder.setText(R.id.tv_title, item.text)
        holder.setImageResource(R.id.iv_icon, item.iconRes)
    }
}
