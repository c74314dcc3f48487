/*
 * Singleton that reports a battery-based start temperature and a randomly lower end temperature.
 */
package app.data.common

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.app.base.AppContextHolder
import kotlin.random.Random

/** Phone temperature for the cooling screen: start = battery reading (38 °C without one), end = a 2-5 °C drop. */
class TemperatureStore private constructor() {
    private var start = DEFAULT_TEMPERATURE

    fun getStartTemperature(): Int {
        // A null receiver just returns the last sticky battery broadcast without registering
        // anything.
        val battery = AppContextHolder.appContext
            .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val tenths = battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0
        // The extra is in tenths of a degree, so 365 gives 36; 0 or no broadcast gives 38.
        start = if (tenths > 0) tenths / 10 else DEFAULT_TEMPERATURE
        return start
    }

    /**
     * Yields start minus 2 to 5, so a start of 36 gives 31 to 34.
     */
    fun getEndTemperature(): Int = start - Random.nextInt(2, 6)

    companion object {
        private const val DEFAULT_TEMPERATURE = 38
        private val instance = TemperatureStore()

        @JvmStatic
        fun getInstance() = instance
    }
}
