package com.fentavik.lluiok.lllhjk

import android.content.Intent
import app.data.core.LocationStore
import app.ui.dialog.WidgetChoiceDialog
import com.weather.app.home.city.YUTSU

class Style2ChoiceListener(private val owner: YUTTE) : WidgetChoiceDialog.ChoiceListener {
    override fun onChoose(style: Int) {
        owner.widgetStyle = style
        owner.locatedCity = LocationStore.currentCity()
        val city = owner.locatedCity
        if (city != null) {
            owner.requestMojiFor(city)
            // Use the second stored city when there is one, otherwise open the city picker
            if (LocationStore.cities().size >= 2) {
                owner.addCity(LocationStore.cities()[1])
                owner.requestWeatherFor(owner.selectedCity)
            } else {
                val intent = Intent(owner, YUTSU::class.java)
                intent.putExtra("keyType", 3)
                owner.startActivityForResult(intent, 999)
            }
        } else {
            owner.ensureLocationAndAdd()
        }
    }
}
