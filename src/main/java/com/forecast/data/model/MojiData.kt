package com.forecast.data.model

import com.model.bean.weather.AirQuality
import com.model.bean.weather.AqiForecast

/** moji payload (also stored whole as JSON in Prefs "mojiData"/"secondMojiData"). forecast[1] = today. */
class MojiData(
    var forecast: List<DailyForecast>? = null,
    var condition: Condition? = null,
    var aqi: AirQuality? = null,
    var aqiForecast: List<AqiForecast>? = null
)

/** moji "condition": update time "yyyy-MM-dd HH:mm:ss". */
class Condition(var updatetime: String? = null)
