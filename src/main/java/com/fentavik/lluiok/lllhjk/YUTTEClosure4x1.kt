package com.fentavik.lluiok.lllhjk

import com.fentavik.lluiok.feedback.MineActivity as YUTTE
import app.ui.dialog.WidgetChoiceDialog

class YUTTEClosure4x1(private val owner: YUTTE) : () -> Unit {
    override fun invoke() {
        val dialog = WidgetChoiceDialog(owner, 1)
        dialog.setChoiceListener(Style1ChoiceListener(owner))
        dialog.show()
    }
}
