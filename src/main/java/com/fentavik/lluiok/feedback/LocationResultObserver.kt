/*
 * Observer that handles a location result for the Mine activity. A failed state reports failure.
 * Otherwise LocationCache.checkLocation decides: 1 picks the district, or else the city, as the
 * address; 2 moves the loading dialog to state 2; any other value reports failure.
 */
package com.fentavik.lluiok.feedback

import app.location.util.LocationCache
import app.location.util.LocationObservable
import java.util.Observable
import java.util.Observer

/**
 * 定位结果监听
 */
class LocationResultObserver(private val activity: MineActivity) : Observer {
    override fun update(o: Observable?, arg: Any?) {
        // Clearing the flag before anything else ensures each locate request is handled only once.
        if (!activity.isLocating) return
        activity.isLocating = false
        val data = (o as LocationObservable).locationData
        if (data.state != 1) {
            activity.onLocateFailed()
            return
        }
        when (LocationCache.checkLocation(data)) {
            1 -> activity.onAddressPicked(data.district ?: data.city ?: "", true)
            2 -> activity.loadingDialog?.updateState(2)
            else -> activity.onLocateFailed()
        }
    }
}
