/*
 * One mutable diary entry: id, integer date array, text, weather, feel and photo.
 */
package app.ui.feel

data class Diary(
    var id: Int = 0,
    var date: IntArray? = null,
    var title: String? = "",
    var content: String? = "",
    var weather: WeatherBean? = null,
    var feel: FeelBean? = null,
    var photo: IconInfo? = null
)
