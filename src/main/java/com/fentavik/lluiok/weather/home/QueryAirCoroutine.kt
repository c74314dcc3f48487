/*
 * Runs as a suspend block that queries air quality with the given headers and parameters. On a
 * code-200 response with data, it shows the fragment's city air row, labels it with the trim text,
 * and fills in the level, rank and AQI value. Any other response shows a toast. A thrown exception
 * is caught, and no further views are updated.
 */
package com.fentavik.lluiok.weather.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.model.bean.weather.WeatherResponse
import com.dh.weather.mixed.R
import app.base.common.ApiServiceFactory
import com.core.util.AqiLevel
import app.location.util.ToastUtils
import app.location.util.getLevelIcon
import kotlinx.coroutines.CoroutineScope

class QueryAirCoroutine(
    private val headers: Map<String, Any>,
    private val params: Map<String, Any>,
    private val fragment: AirQualityFragment,
    private val trim: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val apiResponse = ApiServiceFactory(2).create().queryAir(headers, params)
            if (apiResponse.code == 200 && apiResponse.data != null) {
                val data = apiResponse.data
                // Data of any other type is ignored without a toast, so the views keep their
                // earlier contents.
                if (data is WeatherResponse) {
                    fragment.requireView().findViewById<LinearLayout>(R.id.ly_city_aq).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tv_city).text = trim
                    // The AQI value string is converted with toInt before AqiLevel maps it to a
                    // level text, and that same text also picks the icon.
                    val level = AqiLevel.levelText(data.mojiData?.aqi?.value?.toInt()!!)
                    fragment.updateTodayAir(level, getLevelIcon(level))
                    fragment.requireView().findViewById<TextView>(R.id.tv_sort_number).text = data.mojiData?.aqi?.rank
                    fragment.requireView().findViewById<TextView>(R.id.tv_today_air_value).text = data.mojiData?.aqi?.value!!
                }
            } else ToastUtils.show("未查询到该城市空气质量数据")
        } catch (e: Exception) {
            // A failed query leaves the air quality views unchanged
        }
    }
}
