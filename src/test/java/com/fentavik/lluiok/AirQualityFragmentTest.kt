/*
 * Robolectric tests for the air-quality tab of MainActivity, run against a local WeatherServer.
 * setUp clears Blankj preferences and records a located district in LocationCache before any
 * activity starts, so the tab opens on that place. openAirTab builds the activity, clicks the
 * second tab and waits for the fragment's view. The first test reads the AQI figures, the
 * parameter list, the bar chart and the city query box. The second test removes the fragment while
 * a location answer is still pending. tearDown destroys the activity, then stops the server and
 * Koin so the next test's application can start Koin again.
 */
package com.fentavik.lluiok

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.location.util.LocationCache
import chart.AirBarChart
import com.blankj.utilcode.util.SPStaticUtils
import com.core.util.AqiLevel
import com.cvfgrt.ssdewa.LocationData
import com.dh.weather.mixed.R
import com.dh.weather.server.WeatherServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AirQualityFragmentTest {
    private lateinit var server: WeatherServer
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Each test gets its own server, and tearDown stops it.
        server = WeatherServer.start(0)
        SPStaticUtils.clear()
        LocationCache.checkLocation(LocationData().apply { state = 1; province = "广东省"; city = "广州市"; district = "天河区"; code = "440106" })
    }

    @After
    fun tearDown() {
        // controller is lateinit and is only set inside openAirTab, so every test has to call
        // openAirTab before tearDown runs.
        controller.pause().stop().destroy()
        server.stop()
        stopKoin()
    }

    private fun openAirTab(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = controller.get()
        a.findViewById<View>(R.id.ll_two).performClick()
        // The tab click is what creates the fragment, so its view is polled here rather than read
        // at once.
        waitFor { a.tabTwoFragment!!.view != null }
        return a
    }

    @Test
    fun airTabShowsLocatedCityAndQueries() {
        val a = openAirTab()
        val v = a.tabTwoFragment!!.requireView()
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        // tv_count is filled only after the server answers, so all the text reads below come after
        // this wait.
        waitFor { text(R.id.tv_count).isNotEmpty() }
        assertEquals("天河区", text(R.id.tv_title))
        assertEquals("35", text(R.id.tv_count))
        assertEquals("优", text(R.id.tv_type))
        assertEquals(6, v.findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter!!.itemCount)
        val chart = v.findViewById<AirBarChart>(R.id.linechartview)
        val bars = chart.data.getDataSetByIndex(0)
        assertEquals(6, bars.entryCount)
        // Index 5 is the sixth and last bar. Its colour has to come from AqiLevel.levelColor of
        // its own value, so each bar is coloured by its level.
        assertEquals(AqiLevel.levelColor(bars.getEntryForIndex(5).y), bars.getColor(5))
        // The axis minimum must stay left of the first entry's x, or the first bar would be cut
        // off at the chart's edge.
        assertTrue(chart.xAxis.getAxisMinimum(0f) < bars.getEntryForIndex(0).x) // the first day's bar is in view
        var drawn = 0
        // Measuring and laying the chart out at 600 by 400 gives it a size; without this, draw has
        // no area to draw into.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, 600, 400)
        // This Canvas subclass counts drawRect(RectF, Paint) calls instead of painting. A count of
        // six means one rectangle per day's bar and nothing else drawn through that overload.
        chart.draw(object : Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(rect: RectF, paint: Paint) { drawn++ }
        })
        assertEquals(6, drawn)

        val query = v.findViewById<EditText>(R.id.et_query_content)
        // Clicking query with an empty box must only show a toast.
        v.findViewById<View>(R.id.tv_query).performClick()
        assertEquals("请输入查询城市", ShadowToast.getTextOfLatestToast())
        query.setText("北京")
        v.findViewById<View>(R.id.tv_query).performClick()
        waitFor { v.findViewById<View>(R.id.ly_city_aq).visibility == View.VISIBLE }
        assertEquals("北京", text(R.id.tv_city))
        assertEquals("57", text(R.id.tv_today_air_value))
        assertEquals("良", text(R.id.tv_today_air))
        // The server has no data for this city, so the result is the not-found toast. It is polled
        // because the answer arrives asynchronously.
        query.setText("火星")
        v.findViewById<View>(R.id.tv_query).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "未查询到该城市空气质量数据" }
    }

    @Test
    fun locationAnsweredAfterTheTabViewIsGoneIsIgnored() {
        val a = openAirTab()
        // The property is set before showLoading and cleared in finally, so no other test sees it.
        System.setProperty("weather.location", "浙江省,杭州市,西湖区,330106")
        try {
            a.tabTwoFragment!!.showLoading()
            a.supportFragmentManager.beginTransaction().remove(a.tabTwoFragment!!).commitNow()
            // The test has no assertions. It passes if draining the main looper after the fragment
            // is removed throws nothing.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            System.clearProperty("weather.location")
        }
    }
}
