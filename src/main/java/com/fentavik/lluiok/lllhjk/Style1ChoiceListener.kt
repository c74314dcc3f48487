package com.fentavik.lluiok.lllhjk

import app.data.core.LocationStore
import app.ui.dialog.WidgetChoiceDialog

class Style1ChoiceListener(private val owner: YUTTE) : WidgetChoiceDialog.ChoiceListener {
    override fun onChoose(style: Int) {
        owner.widgetStyle = style
        owner.locatedCity = LocationStore.currentCity()
        val located = owner.locatedCity
        if (located != null) {
            owner.requestMojiFor(located)
        } else {
            owner.ensureLocationAndAdd()
        }
    }
}
