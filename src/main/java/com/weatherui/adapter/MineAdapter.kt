/*
 * Binds each MineItem into an item_mine row. The icon comes from the item's drawable resource id
 * and the text from its name; the row layout is fixed in the constructor.
 */
package com.weatherui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R
import com.weatherdata.bean.MineItem

/**
 * 我的页面功能列表
 */
class MineAdapter : BaseQuickAdapter<MineItem, BaseViewHolder>(R.layout.item_mine) {
    override fun convert(holder: BaseViewHolder, item: MineItem) {
        holder.setImageResource(R.id.iv_mine_icon, item.icon)
        holder.setText(R.id.tv_mine_name, item.name)
    }
}
