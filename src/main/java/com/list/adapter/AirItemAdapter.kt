/*
 * Binds each AirItem into an item_air_quality row: name, description, numeric value and level
 * text. The level string then also picks the text colour through getLevelColor and the icon
 * through getLevelDrawable, so an unrecognised level affects all three the same way.
 */
package com.list.adapter

import android.widget.ImageView
import android.widget.TextView
import app.location.util.getLevelColor
import app.location.util.getLevelDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R
import com.model.bean.AirItem

class AirItemAdapter : BaseQuickAdapter<AirItem, BaseViewHolder>(R.layout.item_air_quality) {
    override fun convert(holder: BaseViewHolder, item: AirItem) {
        holder.setText(R.id.tv_air_name, item.name)
            .setText(R.id.tv_air_desc, item.desc)
            .setText(R.id.tv_air_value, item.value.toString())
            .setText(R.id.tv_air_level, item.level)
        holder.getView<TextView>(R.id.tv_air_level).setTextColor(getLevelColor(item.level))
        holder.getView<ImageView>(R.id.iv_air_level).setImageResource(getLevelDrawable(item.level))
    }
}
