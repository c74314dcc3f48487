package app.ui.feel

class DayCondition(val icon: Int = 0, val text: String = "")
