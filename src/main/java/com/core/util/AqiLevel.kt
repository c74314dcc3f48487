package com.core.util

import app.location.util.getLevelColor

/** AQI level helper: level names ("优".."严重污染", the LevelUtils keys) by AQI and by pollutant concentration. */
object AqiLevel {
    private val LEVELS = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")

    private fun band(value: Int, limits: IntArray): String {
        // The first limit that the value does not exceed picks the level. For example, 120 is
        // 轻度污染. Values past the last limit, such as 350, give 严重污染. Negative values give 优.
        val i = limits.indexOfFirst { value <= it }
        return LEVELS[if (i < 0) LEVELS.size - 1 else i]
    }

    /** AQI bands 0-50, 51-100, 101-150, 151-200, 201-300, >300. */
    fun levelText(aqi: Int): String = band(aqi, intArrayOf(50, 100, 150, 200, 300))

    /** Bar colour of an AQI value. */
    fun levelColor(aqi: Float): Int = getLevelColor(levelText(aqi.toInt()))

    // IAQI concentration breakpoints (HJ 633-2012): ug/m3, CO mg/m3, O3 1-hour
    fun pm25Level(c: Int): String = band(c, intArrayOf(35, 75, 115, 150, 250))
    fun pm10Level(c: Int): String = band(c, intArrayOf(50, 150, 250, 350, 420))
    fun so2Level(c: Int): String = band(c, intArrayOf(50, 150, 475, 800, 1600))
    fun no2Level(c: Int): String = band(c, intArrayOf(40, 80, 180, 280, 565))
    fun o3Level(c: Int): String = band(c, intArrayOf(160, 200, 300, 400, 800))
    /**
     * CO limits are in mg/m3, while the other pollutants are in ug/m3.
     */
    fun coLevel(c: Int): String = band(c, intArrayOf(2, 4, 14, 24, 36))
}
