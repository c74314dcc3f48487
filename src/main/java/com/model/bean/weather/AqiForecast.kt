package com.model.bean.weather

/** moji "aqiForecast" item: date "yyyy-MM-dd", AQI value. */
class AqiForecast(
    var date: String? = null,
    var value: Float = 0f
)
