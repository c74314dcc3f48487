package com.model.bean.weather

import com.forecast.data.model.MojiData

/** data of the weather/air endpoints: provider "moji" (or "hf", ignored) + the moji payload. */
class WeatherResponse(
    var weatherProvider: String? = null,
    var mojiData: MojiData? = null
)
