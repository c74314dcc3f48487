package app.ui.feel

interface EditMode {
    fun onInput(content: String)

}
