/*
 * Routes three requests into three LiveData through the private request helper: saveCity feeds
 * weatherLiveData, uploadCity feeds secondWeatherLiveData, and requestAir feeds airResult. Each
 * action runs on Dispatchers.IO, and the helper then stores either the WeatherResponse or the
 * failure's exception, so observers must check the value's type. requestAir builds the same
 * FetchWeatherAction as saveCity; only the target differs.
 */
package com.weather.remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.WgRepository
import com.common.network.ApiResult
import com.lorredex.bnmhjy.uiuttb.LaunchViewModel
import com.model.bean.weather.WeatherResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Weather and air requests; each live data gets a WeatherResponse or the Exception of a failed call. */
class WeatherViewModel(val repository: WgRepository) : LaunchViewModel() {
    /**
     * Typed Any? because a value is either a WeatherResponse or an exception. Each stays null
     * until its first request completes.
     */
    private val weather = MutableLiveData<Any?>()
    private val second = MutableLiveData<Any?>()
    private val air = MutableLiveData<Any?>()
    val airResult: LiveData<Any?> get() = air

    fun weatherLiveData(): LiveData<Any?> = weather
    fun secondWeatherLiveData(): LiveData<Any?> = second

    fun saveCity(headers: Map<String, Any>, map: Map<String, Any>) =
        request(weather, FetchWeatherAction(this, headers, map))

    fun uploadCity(headers: Map<String, Any>, map: Map<String, Any>) =
        request(second, FetchSecondWeatherAction(this, headers, map))

    fun requestAir(headers: Map<String, Any>, map: Map<String, Any>) =
        request(air, FetchWeatherAction(this, headers, map))

    private fun request(target: MutableLiveData<Any?>, block: suspend (CoroutineScope) -> ApiResult<WeatherResponse>) =
        launchUI {
            // The action is passed directly as withContext's block. The target is set only after
            // the block returns, in launchUI's context rather than on the IO dispatcher.
            target.value = when (val result = withContext(Dispatchers.IO, block)) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> result.exception
            }
        }
}
