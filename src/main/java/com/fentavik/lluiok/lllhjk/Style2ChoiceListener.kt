/*
 * Handles a pick in the style-2 widget dialog: it records the style, saves the cached current
 * city, and then needs a second city, which comes from the stored list or from a picker screen.
 */
package com.fentavik.lluiok.lllhjk

import com.fentavik.lluiok.feedback.MineActivity
import android.content.Intent
import app.location.util.LocationCache
import app.ui.dialog.WidgetChoiceDialog
import com.weather.app.home.city.CitySelectActivity

class Style2ChoiceListener(private val owner: MineActivity) : WidgetChoiceDialog.ChoiceListener {
    override fun onChoose(style: Int) {
        owner.widgetStyle = style
        owner.currentCity = LocationCache.currentCity()
        val city = owner.currentCity
        if (city != null) {
            owner.saveCityInfo(city)
            // Use the second stored city when there is one, otherwise open the city picker
            if (LocationCache.getCityList().size >= 2) {
                // The size check above keeps index 1 in range, so a list holding only one city
                // goes to the picker instead.
                owner.choseCity = LocationCache.getCityList()[1]
                owner.uploadCityInfo(owner.choseCity)
            } else {
                val intent = Intent(owner, CitySelectActivity::class.java)
                intent.putExtra("keyType", 3)
                // The picked city comes back to the owner's activity result under request code
                // 999.
                owner.startActivityForResult(intent, 999)
            }
        } else {
            // With no cached city, the style is kept but no city is saved and location is
            // requested.
            owner.requestLocationOrDialog()
        }
    }
}
