package com.data.model

/** EventBus event: a city was selected/added/located ("city_select") or deleted ("city_select_change"). */
data class CitySelectEvent(val cityId: Int, val requestKey: String)
