/*
 * When invoked, shares the current sun-day forecast list, read from its reference at that moment,
 * with the city name.
 */
package com.fentavik.lluiok.weather.home

import com.forecast.data.model.DailyForecast
import java.util.concurrent.atomic.AtomicReference

class SunListAction(
    private val sumDay: AtomicReference<Int?>,
    private val homeFragment: HomeFragment,
    private val sunListOf: AtomicReference<List<DailyForecast>?>
) : Function0<Unit> {
    override fun invoke() {
        // Only an exact 0 skips sharing; requireActivity throws if the fragment is detached.
        if (sumDay.get() != 0) ShareHelper.shareList(
            homeFragment.requireActivity(), sunListOf.get(), homeFragment.cityName()
        )
    }

}
