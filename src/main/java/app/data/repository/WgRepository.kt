/*
 * Hands the weather headers and form fields straight to RemoteDataSource and returns its ApiResult
 * unchanged.
 */
package app.data.repository

import com.common.network.ApiResult
import com.model.bean.weather.WeatherResponse

class WgRepository(private val remote: RemoteDataSource) {
    suspend fun fetch(headers: Map<String, Any>, map: Map<String, Any>): ApiResult<WeatherResponse> =
        remote.getWeatherInfo(headers, map)
}
