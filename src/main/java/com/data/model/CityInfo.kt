package com.data.model

/** One city (saved list, location city, picker entries). All params defaulted for Gson. */
data class CityInfo(
    var cityId: Int = 0,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var code: String? = null,
    var letter: String? = null,
    var isLocation: Boolean = false,
    var isDefault: Boolean = false,
    var isCurrentShow: Boolean = false,
    var type: Int = 0,
    var iconId: Int = 0,
    var weatherRange: String? = null
)
