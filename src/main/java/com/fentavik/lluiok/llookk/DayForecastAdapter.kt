package com.fentavik.lluiok.llookk

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dh.weather.mixed.R
import app.ui.feel.DayWeather
import app.location.util.WeatherFormatter

class DayForecastAdapter : BaseQuickAdapter<DayWeather, BaseViewHolder>(R.layout.item_main_daily_home) {
    override fun convert(holder: BaseViewHolder, item: DayWeather) {
        holder.setText(R.id.tv_temp, "${item.temperatures!![2]}")
        holder.setText(R.id.tv_temp_hint,"/${item.temperatures!![1]}月 ${WeatherFormatter.format(item.temperatures!![0], item.temperatures!![1], item.temperatures!![2])}")
        if (item.description!!.length > 12){
            holder.setText(R.id.tv_weather,"${item.description!!.substring(0,12)}...")
        }else{
            holder.setText(R.id.tv_weather, item.description)
        }

        if (item.dayCondition != null){
            holder.setImageResource(R.id.ivRightTop,item.dayCondition!!.iconRes)
            holder.setText(R.id.tv_qlt,item.dayCondition!!.text)
        }else{
            holder.setImageResource(R.id.ivRightTop,R.mipmap.ic_bg_staus_item)
            holder.setText(R.id.tv_qlt,"晴天")
        }

        if (item.nightCondition != null){
            holder.setImageResource(R.id.iv_contest,item.nightCondition!!.iconRes)
            holder.setText(R.id.tv_takf,item.nightCondition!!.text)
        }else{
            holder.setImageResource(R.id.iv_contest,R.mipmap.ic_sunmoon_status_item)
            holder.setText(R.id.tv_takf,"幸福")
        }

        if (item.iconInfo != null){
            holder.setImageResource(R.id.iv_weather,item.iconInfo!!.iconRes)
        }else{
            holder.setImageResource(R.id.iv_weather,R.mipmap.ic_loading)
        }
    }

}
