package app.ui.feel

data class DimensionUtils(var value: Int = 0)
