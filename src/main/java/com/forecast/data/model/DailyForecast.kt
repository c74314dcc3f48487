package com.forecast.data.model

/** moji "forecast" item; numbers as strings; sunrise/sunset "yyyy-MM-dd HH:mm:ss", predictDate "yyyy-MM-dd". */
class DailyForecast(
    var predictDate: String? = null,
    var conditionDay: String? = null,
    var conditionIdDay: String? = null,
    var tempDay: String? = null,
    var tempNight: String? = null,
    var sunrise: String? = null,
    var sunset: String? = null
)
