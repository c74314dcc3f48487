package com.model.bean.weather

/** moji "aqi": AQI value and pollutant concentrations, all strings. */
class AirQuality(
    var value: String? = null,
    var rank: String? = null,
    var pm25C: String? = null,
    var pm10C: String? = null,
    var so2C: String? = null,
    var no2C: String? = null,
    var o3C: String? = null,
    var coC: String? = null
)
