package app.ui.feel

class NightCondition(val icon: Int = 0, val text: String = "")
