/*
 * Binds each IconInfo to a row of item_weather_icon_home, setting only its iconRes as the image of
 * iv_weather.
 */
package com.fentavik.lluiok.llookk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R
import app.ui.feel.IconInfo

class IconAdapter : BaseQuickAdapter<IconInfo, BaseViewHolder>(R.layout.item_weather_icon_home) {
    override fun convert(holder: BaseViewHolder, item: IconInfo) {
        holder.setImageResource(R.id.iv_weather,item.iconRes)
    }

}
