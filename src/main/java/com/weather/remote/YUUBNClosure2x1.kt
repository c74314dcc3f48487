package com.weather.remote

import app.data.repository.WgRepository as CookieStore
import com.common.network.ApiResult
import com.model.bean.weather.WeatherResponse
import kotlinx.coroutines.CoroutineScope

// Request body run by getWeatherInfo2: fetches the weather result through the view model's store.
class YUUBNClosure2x1(
    private val viewModel: WeatherViewModel,
    private val headers: Map<String, Any>,
    private val map: Map<String, Any>,
) : suspend (CoroutineScope) -> ApiResult<WeatherResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<WeatherResponse> {
        val store: CookieStore = viewModel.cookieStore
        val fetch = store.fetch(
            headers,
            map
        )
        return fetch
    }
}
