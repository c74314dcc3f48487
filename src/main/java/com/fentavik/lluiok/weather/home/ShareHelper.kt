package com.fentavik.lluiok.weather.home

import android.app.Activity
import android.content.Intent
import com.forecast.data.model.DailyForecast

object ShareHelper {
    /** Shares the days as text: the city, then one line per day (date, condition, temperature range). */
    fun shareList(activity: Activity, list: List<DailyForecast>?, cityName: String?) {
        // A null list shares the city name alone. A null city gives an empty first line and a
        // chooser without a title.
        val text = StringBuilder(cityName.orEmpty())
        // Missing fields print as "null", because string templates render null that way.
        list?.forEach { text.append("\n${it.predictDate} ${it.conditionDay} ${it.tempNight}~${it.tempDay}°") }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString())
        activity.startActivity(Intent.createChooser(send, cityName))
    }
}
