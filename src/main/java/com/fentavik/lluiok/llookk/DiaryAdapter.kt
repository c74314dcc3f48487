/*
 * Fills one row of item_main_daily_home from a Diary entry: the date parts, a shortened title, and
 * the weather, feel and photo images. Each image, and the weather and feel labels, fall back to a
 * fixed mipmap or fixed text when that part of the entry is null.
 */
package com.fentavik.lluiok.llookk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R
import app.ui.feel.Diary
import app.location.util.DateUtils

class DiaryAdapter : BaseQuickAdapter<Diary, BaseViewHolder>(R.layout.item_main_daily_home) {
    /**
     * Requires date to hold at least three elements and title to be non-null; otherwise the !! or
     * the index access throws while the row binds.
     */
    override fun convert(holder: BaseViewHolder, item: Diary) {
        holder.setText(R.id.tv_temp, "${item.date!![2]}")
        // The hint line shows date[1] with the month suffix, then the weekday that
        // DateUtils.formatWeek derives from all three parts.
        holder.setText(R.id.tv_temp_hint,"/${item.date!![1]}月 ${DateUtils.formatWeek(item.date!![0], item.date!![1], item.date!![2])}")
        // Titles over 12 characters are cut: a 15-character title shows its first 12 characters
        // plus "...", while a 12-character title shows unchanged.
        if (item.title!!.length > 12){
            holder.setText(R.id.tv_weather,"${item.title!!.substring(0,12)}...")
        }else{
            holder.setText(R.id.tv_weather, item.title)
        }

        if (item.weather != null){
            holder.setImageResource(R.id.ivRightTop,item.weather!!.iconRes)
            holder.setText(R.id.tv_qlt,item.weather!!.text)
        }else{
            holder.setImageResource(R.id.ivRightTop,R.mipmap.ic_bg_staus_item)
            holder.setText(R.id.tv_qlt,"晴天")
        }

        if (item.feel != null){
            holder.setImageResource(R.id.iv_contest,item.feel!!.iconRes)
            holder.setText(R.id.tv_takf,item.feel!!.text)
        }else{
            holder.setImageResource(R.id.iv_contest,R.mipmap.ic_sunmoon_status_item)
            holder.setText(R.id.tv_takf,"幸福")
        }

        if (item.photo != null){
            holder.setImageResource(R.id.iv_weather,item.photo!!.iconRes)
        }else{
            holder.setImageResource(R.id.iv_weather,R.mipmap.ic_loading)
        }
    }

}
