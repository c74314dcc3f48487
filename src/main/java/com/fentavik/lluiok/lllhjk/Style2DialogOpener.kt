/*
 * Builds a new type-2 WidgetChoiceDialog on every call and sends its choice to
 * Style2ChoiceListener.
 */
package com.fentavik.lluiok.lllhjk

import com.fentavik.lluiok.feedback.MineActivity
import app.ui.dialog.WidgetChoiceDialog

class Style2DialogOpener(private val owner: MineActivity) : () -> Unit {
    override fun invoke() {
        val dialog = WidgetChoiceDialog(owner, 2)
        dialog.setChoiceListener(Style2ChoiceListener(owner))
        dialog.show()
    }
}
