/*
 * Handles a pick in the style-1 widget dialog by recording the style and then saving the cached
 * current city.
 */
package com.fentavik.lluiok.lllhjk

import com.fentavik.lluiok.feedback.MineActivity
import app.location.util.LocationCache
import app.ui.dialog.WidgetChoiceDialog

class Style1ChoiceListener(private val owner: MineActivity) : WidgetChoiceDialog.ChoiceListener {
    override fun onChoose(style: Int) {
        owner.widgetStyle = style
        owner.currentCity = LocationCache.currentCity()
        val located = owner.currentCity
        // With no cached city, nothing is saved and location is requested instead.
        if (located != null) {
            owner.saveCityInfo(located)
        } else {
            owner.requestLocationOrDialog()
        }
    }
}
