/*
 * Action that opens the weather picker. The chosen weather is stored on the diary detail activity,
 * which then redraws its weather view through showWeather.
 */
package com.fentavik.lluiok.llookk

import app.ui.feel.WeatherBean
import app.ui.feel.WeatherPickerDialog

/**
 * 日记详情页：选择天气
 */
class PickWeatherAction(
    private val activity: DiaryDetailActivity
) : () -> Unit {

    override fun invoke() {
        val dialog = WeatherPickerDialog(activity)
        dialog.setOnWeatherSelectedListener(object : WeatherPickerDialog.OnWeatherSelectedListener {
            override fun onSelected(weather: WeatherBean) {
                activity.weatherBean = weather
                activity.showWeather()
            }
        })
        dialog.show()
    }
}
