/*
 * Weather choice made of an icon resource and its label, both defaulted.
 */
package app.ui.feel

class WeatherBean(val iconRes: Int = 0, val text: String = "")
