package com.fentavik.lluiok.lllhjk

import app.ui.dialog.WidgetChoiceDialog

class YUTTEClosure2x1(private val owner: YUTTE) : () -> Unit {
    override fun invoke() {
        val dialog = WidgetChoiceDialog(owner, 2)
        dialog.setListener(Style2ChoiceListener(owner))
        dialog.show()
    }
}
