/*
 * Retrofit declaration of the app's HTTP endpoints. Every call is a suspend function that returns
 * an ApiResponse wrapper, and the relative paths resolve against the base URL chosen in
 * ApiServiceFactory. The protocol and config calls carry a JSON body or none, the two weather
 * calls send form fields, and feedback posts a JSON body.
 */
package app.base.common

import com.cvfgrt.ssdewa.ConfigInfo
import com.cvfgrt.ssdewa.ConfigRequest
import com.cvfgrt.ssdewa.ProtocolInfo
import com.ixsavo.api.ApiResponse
import com.model.bean.weather.WeatherResponse
import com.network.bean.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiService {
    @GET("api/protocol/list")
    suspend fun fetchProtocols(): ApiResponse<List<ProtocolInfo>>

    @POST("api/config/get")
    suspend fun fetchVersion(@Body request: ConfigRequest): ApiResponse<ConfigInfo>

    @FormUrlEncoded
    @POST("api/weather/info")
    suspend fun getWeatherInfo(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<WeatherResponse>

    @FormUrlEncoded
    @POST("api/weather/air")
    suspend fun queryAir(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<WeatherResponse>

    @POST("api/feedback/submit")
    suspend fun feedback(@Body request: FeedbackRequest?): ApiResponse<String>
}
