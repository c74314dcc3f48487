package app.ui.feel

class ClassLookup(val iconRes: Int = 0, val text: String = "")
