package com.weather.remote

import app.data.repository.WgRepository
import com.common.network.ApiResult
import com.model.bean.weather.WeatherResponse
import kotlinx.coroutines.CoroutineScope

// Request body run by uploadCity: fetches the weather result through the view model's repository.
class FetchSecondWeatherAction(
    private val viewModel: WeatherViewModel,
    private val headers: Map<String, Any>,
    private val map: Map<String, Any>,
) : suspend (CoroutineScope) -> ApiResult<WeatherResponse> {

    /**
     * WeatherViewModel.request runs this inside withContext(Dispatchers.IO), so the fetch stays
     * off the caller's thread. The fetch result is returned unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<WeatherResponse> {
        val store: WgRepository = viewModel.repository
        val fetch = store.fetch(
            headers,
            map
        )
        return fetch
    }
}
