package app.ui.feel

data class Diary(
    var id: Int = 0,
    var values: IntArray? = null,
    var title: String? = "",
    var content: String? = "",
    var weather: WeatherBean? = null,
    var lookup: ClassLookup? = null,
    var dimension: DimensionUtils? = null
)
