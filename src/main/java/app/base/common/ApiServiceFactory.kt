/*
 * Builds the Retrofit client behind ApiService, with Gson converting bodies and the CookieStore
 * jar handling cookies.
 */
package app.base.common

import app.common.CookieStore
import com.app.base.AppContextHolder
import com.dh.weather.mixed.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the ApiService; base URL = system property "api_base_url" if set, else the string setting api_base_url. */
class ApiServiceFactory(private val type: Int) {
    fun create(): ApiService {
        // The system property wins over the packaged resource, so the host can be switched at run
        // time without rebuilding.
        val baseUrl = System.getProperty("api_base_url")
            ?: AppContextHolder.appContext.getString(R.string.api_base_url)
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().cookieJar(CookieStore.cookieJar).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
