/*
 * Calls ApiService and turns each outcome into an ApiResult instead of a thrown exception.
 */
package app.data.repository

import app.base.common.ApiServiceFactory
import com.common.network.ApiResult
import com.model.bean.weather.WeatherResponse
import com.network.bean.FeedbackRequest

class RemoteDataSource {
    private val service by lazy { ApiServiceFactory(2).create() }

    suspend fun feedback(request: FeedbackRequest?): ApiResult<String> =
        call { service.feedback(request).apiData()!! }

    suspend fun getWeatherInfo(headers: Map<String, Any>, params: Map<String, Any>): ApiResult<WeatherResponse> =
        call { service.getWeatherInfo(headers, params).apiData()!! }

    /**
     * The function is inline, so the block may call suspend functions of the enclosing suspend
     * method.
     */
    private inline fun <T> call(block: () -> T): ApiResult<T> = try {
        ApiResult.Success(block())
    } catch (e: Exception) {
        ApiResult.Error(e)
    }
}
