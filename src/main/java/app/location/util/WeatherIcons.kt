package app.location.util

import com.core.util.AqiLevel
import com.dh.weather.mixed.R

/** Weather-condition and AQI icons. */
object WeatherIcons {
    /** moji condition id (China weather code: 0 晴, 1 多云, 2 阴, 3-12/19/21-25 雨, 13-17/26-28 雪, 18/32/49-58 雾霾, 20/29-31 沙尘). */
    fun getWeatherIcon(conditionId: Int): Int = when (conditionId) {
        0 -> R.mipmap.ic_weather_sunny
        1 -> R.mipmap.ic_weather_cloudy
        2 -> R.mipmap.ic_weather_overcast
        4, 5 -> R.mipmap.ic_weather_thunder
        3, 7, 19, 21 -> R.mipmap.ic_weather_light_rain
        8, 22 -> R.mipmap.ic_weather_moderate_rain
        9, 10, 11, 12, 23, 24, 25 -> R.mipmap.ic_weather_heavy_rain
        6, 13, 14, 15, 16, 17, 26, 27, 28 -> R.mipmap.ic_weather_snow
        // Values are matched top-down, so earlier branches win over this range.
        18, 32, in 49..58 -> R.mipmap.ic_weather_fog
        20, 29, 30, 31 -> R.mipmap.ic_weather_sandstorm
        else -> R.mipmap.ic_weather_unknown
    }

    /** City list, type 2 (moji). */
    fun getIconByTypeTwo(iconId: Int): Int = getWeatherIcon(iconId)

    /** City list, type 1 (QWeather "hf" icon codes). */
    fun getIconByTypeOne(iconId: Int): Int = when (iconId) {
        100, 150 -> R.mipmap.ic_weather_sunny
        101, 102, 103, 151, 152, 153 -> R.mipmap.ic_weather_cloudy
        104 -> R.mipmap.ic_weather_overcast
        302, 303, 304 -> R.mipmap.ic_weather_thunder
        300, 301, 305, 309, 313, 314, 350, 351 -> R.mipmap.ic_weather_light_rain
        // 306 and 315 are caught here before the 307..318 heavy-rain range below. The same goes
        // for 309, 313 and 314 on the light-rain line.
        306, 315, 399 -> R.mipmap.ic_weather_moderate_rain
        in 307..318 -> R.mipmap.ic_weather_heavy_rain
        in 400..499 -> R.mipmap.ic_weather_snow
        // These four come before the wider 500..515 range, so they map to sandstorm and not fog,
        // because when picks the first match.
        503, 504, 507, 508 -> R.mipmap.ic_weather_sandstorm
        in 500..515 -> R.mipmap.ic_weather_fog
        else -> R.mipmap.ic_weather_unknown
    }

    /** Level dot of an AQI value. */
    fun getAqiIcon(aqi: Int): Int = getLevelDrawable(AqiLevel.levelText(aqi))
}
