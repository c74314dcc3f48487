/*
 * Chosen picture, held as a mutable drawable resource id.
 */
package app.ui.feel

data class IconInfo(var iconRes: Int = 0)
