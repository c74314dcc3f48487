package com.fentavik.lluiok.lllhjk

import com.fentavik.lluiok.feedback.MineActivity as YUTTE
import app.ui.dialog.WidgetChoiceDialog

class YUTTEClosure2x1(private val owner: YUTTE) : () -> Unit {
    override fun invoke() {
        val dialog = WidgetChoiceDialog(owner, 2)
        dialog.setChoiceListener(Style2ChoiceListener(owner))
        dialog.show()
    }
}
