/*
 * Mood choice made of an icon resource and its label, both defaulted.
 */
package app.ui.feel

class FeelBean(val iconRes: Int = 0, val text: String = "")
