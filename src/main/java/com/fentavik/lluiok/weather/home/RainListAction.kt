/*
 * When invoked, shares the current rain-day forecast list from the shared reference, with the
 * fragment's city name.
 */
package com.fentavik.lluiok.weather.home

import com.forecast.data.model.DailyForecast
import java.util.concurrent.atomic.AtomicReference

class RainListAction(
    private val sumRainDay: AtomicReference<Int?>,
    private val homeFragment: HomeFragment,
    private val rainListOf: AtomicReference<List<DailyForecast>?>
) : Function0<Unit> {
    override fun invoke() {
        // Only an exact 0 skips sharing; a null count still shares.
        if (sumRainDay.get() != 0) ShareHelper.shareList(
            homeFragment.requireActivity(), rainListOf.get(), homeFragment.cityName()
        )
    }

}
