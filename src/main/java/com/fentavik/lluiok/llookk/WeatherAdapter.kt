/*
 * Uses the same diary_list_item row and binding as FeelAdapter, but for WeatherBean: the item's
 * text fills tv_title and its iconRes sets the iv_icon image.
 */
package com.fentavik.lluiok.llookk

import app.ui.feel.WeatherBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R

class WeatherAdapter : BaseQuickAdapter<WeatherBean, BaseViewHolder>(R.layout.diary_list_item) {

    override fun convert(holder: BaseViewHolder, item: WeatherBean) {
        holder.setText(R.id.tv_title, item.text)
        holder.setImageResource(R.id.iv_icon, item.iconRes)
    }
}
