/*
 * Tests the network layer against a local WeatherServer, started before each test and stopped
 * after. Koin is also stopped after each test, because its GlobalContext is process-wide. The
 * tests check the Koin view model bindings, the weather view model's success and 404 paths, and
 * feedback storage and rejection.
 */
package app.base.common

import android.os.Looper
import app.data.repository.RemoteDataSource
import app.network.exception.ApiException
import com.common.network.ApiResult
import com.dh.weather.server.WeatherServer
import com.model.bean.weather.WeatherResponse
import com.network.bean.FeedbackRequest
import com.weather.remote.FeedbackViewModel
import com.weather.remote.MainViewModel
import com.weather.remote.SplashViewModel
import com.weather.remote.WeatherViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private lateinit var server: WeatherServer
    private val form = mapOf("Content-Type" to "application/x-www-form-urlencoded")

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port.
        server = WeatherServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun koinResolvesEveryViewModel() {
        val koin = GlobalContext.get()
        assertNotNull(koin.get<WeatherViewModel>())
        assertNotNull(koin.get<FeedbackViewModel>())
        assertNotNull(koin.get<SplashViewModel>())
        assertNotNull(koin.get<MainViewModel>())
    }

    @Test
    fun weatherByCityAndUnknownCity() {
        val vm = GlobalContext.get().get<WeatherViewModel>()
        vm.saveCity(form, mapOf("province" to "广东省", "city" to "广州市", "area" to "天河区"))
        // A city the server does not know. The air result is expected to be an ApiException with
        // code 404, not a response.
        vm.requestAir(form, mapOf("province" to "", "city" to "火星市", "area" to ""))
        val deadline = System.currentTimeMillis() + 5000
        // The calls run on IO threads, and their results are set afterwards through work queued on
        // the main looper. So each turn idles the looper, until both values are present or 5
        // seconds have passed.
        while ((vm.weatherLiveData().value == null || vm.airResult.value == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val weather = vm.weatherLiveData().value as WeatherResponse
        assertEquals("moji", weather.weatherProvider)
        // Index 1 is today in MojiData's forecast list.
        assertEquals("32", weather.mojiData!!.forecast!![1].tempDay)
        assertEquals("35", weather.mojiData!!.aqi!!.value)
        assertEquals(404, (vm.airResult.value as ApiException).code)
    }

    @Test
    fun feedbackIsStoredAndEmptyContentRefused() = runBlocking {
        val remote = RemoteDataSource()
        val ok = remote.feedback(FeedbackRequest(appSource = "sjtq", content = "很好用", contactInformation = "13800000000", feedbackType = 1))
        assertEquals("提交成功", (ok as ApiResult.Success).data)
        // Empty content must come back as an Error; the size check below shows it was not stored.
        assertTrue(remote.feedback(FeedbackRequest(content = "", contactInformation = "1")) is ApiResult.Error)
        assertEquals(1, server.feedbacks().size)
        assertEquals("很好用", server.feedbacks()[0].get("content").asString)
    }
}
