package com.fentavik.lluiok.lllhjk

import app.ui.dialog.WidgetChoiceDialog

class YUTTEClosure4x1(private val owner: YUTTE) : () -> Unit {
    override fun invoke() {
        val dialog = WidgetChoiceDialog(owner, 1)
        dialog.setListener(Style1ChoiceListener(owner))
        dialog.show()
    }
}
