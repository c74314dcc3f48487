/*
 * Home tab that picks a city from the saved list, requests its weather through the view model and
 * renders the reply. The city is shownCity, or else the default saved city, or else the first one.
 * City events from the drawer reset it and reload once the view is ready. Each render writes the
 * shown city's latest weather back into the saved list and refreshes the drawer. The rain and sun
 * day lists and counts live in atomic references that the click actions share.
 */
package com.fentavik.lluiok.weather.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import app.common.click
import app.location.util.LocationCache
import app.location.util.toast
import com.app.weather.home.widget.SunMoonView
import com.core.util.AqiLevel
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseVmFragment
import com.forecast.data.model.DailyForecast
import com.forecast.data.model.MojiData
import com.model.bean.weather.WeatherResponse
import com.weather.remote.WeatherViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.concurrent.atomic.AtomicReference

/** Home tab: the shown city's weather, the city drawer and the Mine entry. */
class HomeFragment : BaseVmFragment<WeatherViewModel>() {

    var shownCity: CityInfo? = null
    private var cityManageFragment: CityManageFragment? = null
    /**
     * These start as 0 and null until a forecast is shown.
     */
    private val sumRainDay = AtomicReference<Int?>(0)
    private val rainList = AtomicReference<List<DailyForecast>?>(null)
    private val sumSunDay = AtomicReference<Int?>(0)
    private val sunList = AtomicReference<List<DailyForecast>?>(null)

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun createViewModel(): WeatherViewModel = getViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts for the fragment's whole life, not just its view's, so onCitySelect
        // reloads only when initialized is true.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun observeData() {
        // Only moji replies are rendered; other providers, or a reply without moji data, change
        // nothing.
        viewModel.weatherLiveData().observe(this) { res ->
            if (res is Exception) {
                "服务异常，请稍后重试".toast()
                show(MojiData()) // the new city's name stays above cleared weather, not the previous city's
            } else if (res is WeatherResponse && res.weatherProvider == "moji") res.mojiData?.let { show(it) }
        }
    }

    override fun loadData() {
        val drawer = requireView().findViewById<DrawerLayout>(R.id.drawer_layout)
        cityManageFragment = CityManageFragment.create(drawer)
        // The drawer fragment is kept so show can refresh its list and onCitySelect can reset its
        // adding flag.
        childFragmentManager.beginTransaction().replace(R.id.fl_city_manage, cityManageFragment!!).commit()
        requireView().findViewById<View>(R.id.iv_city_manage).click { drawer.openDrawer(GravityCompat.START) }
        requireView().findViewById<View>(R.id.iv_mine).click { LaunchActivityAction(this)() }
        // The actions get the references themselves, not their current values, so a tap sees the
        // counts from the latest render.
        requireView().findViewById<View>(R.id.tv_rain_days).click { RainListAction(sumRainDay, this, rainList)() }
        requireView().findViewById<View>(R.id.tv_sun_days).click { SunListAction(sumSunDay, this, sunList)() }
    }

    override fun initViews() {
        loadWeather()
    }

    /** The shown city's name: district, else city, else province. */
    fun cityName(): String = shownCity?.let {
        // Null or empty district and city fall through to province; with no city, or a null
        // province, the name is empty.
        if (!it.district.isNullOrEmpty()) it.district else if (!it.city.isNullOrEmpty()) it.city else it.province
    }.orEmpty()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelect(event: CitySelectEvent) {
        val cities = LocationCache.getCityList()
        // Only a city_select event picks a city by id. Any other event, or an id that is not
        // found, keeps the current city by code; if that city is gone, loadWeather falls back to
        // the default.
        val selected = if (event.requestKey == "city_select") cities.firstOrNull { it.cityId == event.cityId } else null
        shownCity = selected ?: cities.firstOrNull { it.code == shownCity?.code }
        cityManageFragment?.adding = false
        if (initialized) loadWeather()
    }

    private fun loadWeather() {
        val cities = LocationCache.getCityList()
        // With no saved cities, the method returns before it touches the view or sends a request.
        val city = shownCity ?: cities.firstOrNull { it.isDefault } ?: cities.firstOrNull() ?: return
        shownCity = city
        requireView().findViewById<TextView>(R.id.tv_city_name).text = cityName()
        viewModel.saveCity(
            mapOf("Content-Type" to "application/x-www-form-urlencoded"),
            mapOf("province" to city.province.orEmpty(), "city" to city.city.orEmpty(), "area" to city.district.orEmpty())
        )
    }

    private fun show(moji: MojiData) {
        val view = requireView()
        // The first forecast entry is skipped, and the next one is treated as today; for example,
        // 16 entries give 15 days, and the texts then read 未来15天.
        val days = moji.forecast.orEmpty().drop(1)
        val today = days.firstOrNull()
        view.findViewById<TextView>(R.id.tv_temp).text = today?.let { "${it.tempNight}~${it.tempDay}°" }
        view.findViewById<TextView>(R.id.tv_condition).text = today?.conditionDay
        view.findViewById<TextView>(R.id.tv_update_time).text = moji.condition?.updatetime
        // For example, an AQI of 75 falls in the 51-100 band and shows 良.
        view.findViewById<TextView>(R.id.tv_aqi).text = moji.aqi?.value?.let { "空气 $it ${AqiLevel.levelText(it.toInt())}" }
        val sun = view.findViewById<SunMoonView>(R.id.sun_moon_view)
        // The sun view is shown only when both sunrise and sunset are present, so setMoonSun
        // always gets a non-null today.
        sun.isVisible = today?.sunrise != null && today.sunset != null
        if (sun.isVisible) sun.setMoonSun(today!!)
        val row = view.findViewById<LinearLayout>(R.id.ll_forecast)
        // Cleared first so a repeated render does not append a second set of day cells.
        row.removeAllViews()
        days.forEach { day ->
            row.addView(TextView(requireContext()).apply {
                setPadding(24, 16, 24, 16)
                text = "${day.predictDate?.takeLast(5)}\n${day.conditionDay}\n${day.tempNight}~${day.tempDay}°"
            })
        }
        // A day counts as rainy or sunny when its condition contains 雨 or 晴; a mixed condition can
        // be in both lists, and a day can also be in neither.
        rainList.set(days.filter { it.conditionDay.orEmpty().contains("雨") })
        sumRainDay.set(rainList.get()!!.size)
        sunList.set(days.filter { it.conditionDay.orEmpty().contains("晴") })
        sumSunDay.set(sunList.get()!!.size)
        view.findViewById<TextView>(R.id.tv_rain_days).text = "未来${days.size}天 ${sumRainDay.get()}天有雨"
        view.findViewById<TextView>(R.id.tv_sun_days).text = "未来${days.size}天 ${sumSunDay.get()}天晴"
        // the drawer's list shows each city's last weather and marks the shown city
        val cities = LocationCache.getCityList()
        // Marks each saved city whose code matches the shown city.
        cities.forEach { it.isCurrentShow = it.code == shownCity?.code }
        cities.firstOrNull { it.isCurrentShow && today != null }?.apply { // a failed request keeps the last weather
            type = 2
            // A non-numeric or missing condition id stores icon 0.
            iconId = today?.conditionIdDay?.toIntOrNull() ?: 0
            weatherRange = today?.let { "${it.tempNight}~${it.tempDay}°" }
        }
        // Saved on every render, including the error render, so the shown-city marks persist.
        LocationCache.saveCities(cities)
        cityManageFragment?.refreshCities()
    }
}
