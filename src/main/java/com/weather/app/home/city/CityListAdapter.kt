/*
 * Binds each CityInfo to a city-manager row and switches the row between a browse layout and an
 * edit layout. The host sets editMode, which is read only in convert, so rows change only once
 * they are rebound. Clicks on the delete button, the default-city label and the weather container
 * are registered in init, so the host's child-click listener receives them.
 */
package com.weather.app.home.city

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.location.util.Logger
import app.location.util.WeatherIcons
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.CityInfo
import com.dh.weather.mixed.R

class CityListAdapter : BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.item_city_manager) {

    var editMode: Boolean = false

    init {
        // 为子View预留点击事件
        addChildClickViewIds(R.id.btnDelete, R.id.tvLocationIcon, R.id.rlWeatherContainer)
    }

    override fun convert(holder: BaseViewHolder, item: CityInfo) {
        // Both branches set every toggled view, because a recycled holder keeps whatever state its
        // previous item left behind.
        if (editMode) {
            holder.getView<ImageButton>(R.id.btnDelete).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvLocationIcon).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.ivWeatherIcon).visibility = View.GONE
            holder.getView<TextView>(R.id.tvWeatherText).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.rlWeatherContainer).isEnabled = false
        } else {
            holder.getView<ImageButton>(R.id.btnDelete).visibility = View.GONE
            holder.getView<TextView>(R.id.tvLocationIcon).visibility = View.GONE
            holder.getView<ImageView>(R.id.ivWeatherIcon).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tvWeatherText).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.rlWeatherContainer).isEnabled = true
        }

        // Picks the most specific non-empty name. TextUtils.isEmpty counts null as empty, so with
        // a null district and a non-empty city the city is shown; if all are empty it falls back
        // to province, or an empty string.
        holder.getView<TextView>(R.id.tvCityName).text = with(item) {
            when {
                !TextUtils.isEmpty(district) -> district
                !TextUtils.isEmpty(city) -> city
                else -> province ?: ""
            }
        }

        holder.getView<ImageView>(R.id.ivLocationTag).visibility =
            if (item.isLocation == true) View.VISIBLE else View.GONE
        Logger.d("city mangaer ${item.iconId}")
        Logger.d("city mangaer type ${item.type}")
        // Only types 1 and 2 set an icon; any other type leaves whatever image the view already
        // holds.
        when(item.type) {
            1 -> {
                holder.setImageResource(R.id.ivWeatherIcon, WeatherIcons.getIconByTypeOne(item.iconId))
            }
            2 -> {
                holder.setImageResource(R.id.ivWeatherIcon, WeatherIcons.getIconByTypeTwo(item.iconId))
            }
        }
        holder.getView<TextView>(R.id.tvWeatherText).text = item.weatherRange ?: ""
        // The selected states drive the selector drawables: the row is highlighted for the city
        // currently shown, and the label reflects isDefault, as its text does.
        holder.getView<RelativeLayout>(R.id.rlCityContainer).isSelected = item.isCurrentShow
        holder.getView<TextView>(R.id.tvLocationIcon).isSelected = item.isDefault
        holder.getView<TextView>(R.id.tvLocationIcon).text = if (item.isDefault) "已为默认城市" else "设为默认城市"
    }
}
