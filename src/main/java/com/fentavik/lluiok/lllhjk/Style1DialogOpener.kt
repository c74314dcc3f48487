/*
 * Builds a new type-1 WidgetChoiceDialog on every call and sends its choice to
 * Style1ChoiceListener.
 */
package com.fentavik.lluiok.lllhjk

import com.fentavik.lluiok.feedback.MineActivity
import app.ui.dialog.WidgetChoiceDialog

class Style1DialogOpener(private val owner: MineActivity) : () -> Unit {
    override fun invoke() {
        val dialog = WidgetChoiceDialog(owner, 1)
        dialog.setChoiceListener(Style1ChoiceListener(owner))
        dialog.show()
    }
}
