/*
 * Shows air quality for the device's location or a queried city: an overall index gauge with level
 * text, a list of six pollutant readings and a bar chart of forecast index values. The title tap
 * runs a chain of checks on network, GPS and location permissions. That chain either starts a
 * one-shot location request in showLoading or sends the user to a permission dialog or system
 * settings. locationObserver receives the location result and calls setLocationUi, which only asks
 * WeatherViewModel for data when both a cached city and a network exist. observeData copies a
 * successful response into airQuality and dailyForecasts and redraws through updateAirQualityUi,
 * while loadingDialog is shared by the code that shows and dismisses the spinner.
 */
package com.fentavik.lluiok.weather.home

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import chart.AirBarChart
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.blankj.utilcode.util.NetworkUtils
import app.location.util.ClickUtils
import app.location.util.DateUtils
import app.location.util.Logger
import app.location.util.LocationCache
import app.location.util.LocationObservable
import com.blankj.utilcode.util.SPStaticUtils
import com.core.util.AqiLevel
import app.location.util.toast
import com.dh.weather.mixed.R
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.gyf.immersionbar.ImmersionBar
import com.list.adapter.AirItemAdapter
import com.model.bean.AirItem
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.model.bean.weather.AirQuality
import com.model.bean.weather.AqiForecast
import com.model.bean.weather.WeatherResponse
import com.weather.remote.WeatherViewModel
import app.ui.dialog.PermissionDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import app.common.invokeIfSet
import com.ui.dialog.LoadingDialog
import com.fentavik.lluiok.llopkk.BaseVmFragment
import com.weather.app.home.search.dialog.LocationSettingsDialog
import com.weather.app.home.widget.AirQualityView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.common.attachGroup
import java.util.Observable
import java.util.Observer

/**
 * Gets its WeatherViewModel through Koin in createViewModel; the base class is expected to call
 * initViews and observeData, which set up the clicks and the airResult observer.
 */
class AirQualityFragment : BaseVmFragment<WeatherViewModel>() {

    /**
     * Rows for the pollutant RecyclerView. updateAirQualityUi clears and refills this list only
     * when airQuality is non-null; otherwise the previous rows are shown again.
     */
    private val airItems = ArrayList<AirItem>()
    /**
     * Overall index and pollutant concentrations, held as strings, from the latest response whose
     * provider key is "moji". Null until such a response arrives.
     */
    private var airQuality: AirQuality? = null

    /**
     * City last read from LocationCache. setLocationUi reassigns it every time it runs, and
     * loadAirByLocation dereferences it with !!.
     */
    internal var location: CityInfo? = null

    /**
     * Forecast entries for the chart, replaced in place by observeData. updateAirQualityUi removes
     * the first element before plotting.
     */
    internal var dailyForecasts: MutableList<AqiForecast> = ArrayList()
    /**
     * Spinner shared by three places: showLoading creates it, and both locationObserver and the
     * airResult observer dismiss it.
     */
    internal var loadingDialog: LoadingDialog? = null

    // Receives the result of a location request started in showLoading()
    private val locationObserver = object : Observer {
        // Runs once per location request. The observer unregisters itself at the end whether or
        // not the fix succeeded, so every later fix needs a new showLoading call.
        override fun update(o: Observable?, arg: Any?) {
            val locationClient = (o as LocationObservable).locationData
            val state = locationClient.state
            // Only a non-null state equal to 1 takes the success path; any other value, or null,
            // dismisses the spinner and shows a failure toast.
            if (state != null && state.toInt() == 1) {
                Logger.d("=============")
                LocationCache.checkLocation(locationClient)
                // postDelayed on the main looper queues the CitySelectEvent broadcast until after
                // this update returns. Listeners therefore see it after setLocationUi below has
                // already refreshed this screen from the cache.
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(
                        CitySelectEvent(
                            -1, "city_location"
                        )
                    )
                }, 100L)
                location = LocationCache.currentCity()
                // setLocationUi reads LocationCache again and, with a network, starts the air
                // request. The spinner stays up until observeData gets a result.
                setLocationUi()
            } else {
                if (loadingDialog != null) {
                    if (loadingDialog!!.isShowing) loadingDialog!!.dismiss()
                }
                "定位失败，请稍后再试！".toast()
            }
            LocationObservable.instance.deleteObserver(this)
        }
    }

    override fun createViewModel(): WeatherViewModel = getViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending location observer so a late fix can't call setLocationUi, whose
        // requireView calls would throw once the view is gone.
        LocationObservable.instance.deleteObserver(locationObserver)
    }

    override fun getLayoutId(): Int = R.layout.activity_air_quality

    override fun initViews() {
        requireActivity().attachGroup(requireView().findViewById(R.id.fl_a_container))
        // Seeds the gauge with 30 so it draws something before any data arrives;
        // updateAirQualityUi overwrites it.
        requireView().findViewById<AirQualityView>(R.id.view_air_quality).setValue(30f, 0)
        ImmersionBar.with(this).titleBar(R.drawable.air_title_bg).init()
        requireView().findViewById<TextView>(R.id.tv_count).setOnClickListener {
            SPStaticUtils.put("isFirst", true)
            SPStaticUtils.put("isFirst1", true)
        }
        // The title acts as a retry control. With network, GPS and every location permission, it
        // starts locating right away. With network and GPS but missing permissions, it shows a
        // permission dialog. With network but GPS off, it offers the location settings dialog.
        // Without a network, it only shows a toast.
        ClickUtils.setOnClick(requireView().findViewById<TextView>(R.id.tv_title), object : ClickUtils.OnClickListener {
            override fun onClick() {
                if (canLocate()) {
                    showLoading()
                } else if (NetworkUtils.isConnected()) {
                    if (isGpsEnabled()) {
                        showCityPicker()
                    } else {
                        openLocationSettings()
                    }
                } else {
                    "请连接网络".toast()
                }
            }
        })
        setLocationUi()
        // Blank or whitespace-only input is rejected with a toast before QueryTextAction is
        // invoked. The trimmed text is not passed along here.
        ClickUtils.setOnClick(requireView().findViewById<TextView>(R.id.tv_query), object : ClickUtils.OnClickListener {
            override fun onClick() {
                val toString = requireView().findViewById<EditText>(R.id.et_query_content).text.toString().trim()
                if (toString.isEmpty()) {
                    "请输入查询城市".toast()
                    return
                }
                requireActivity().invokeIfSet(QueryTextAction(this@AirQualityFragment))
            }
        })
    }

    override fun loadData() {}

    /**
     * PERMISSION_DENIED is the only other result of checkSelfPermission, so this returns true
     * exactly when the permission is not granted.
     */
    fun isPermissionDenied(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED

    /**
     * Short-circuits on the first denied permission. An empty argument list returns true.
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (isPermissionDenied(permission)) {
                return false
            }
        }
        return true
    }

    /**
     * All three permissions must be granted. The same set is requested in
     * requestLocationPermission, so a grant there makes this check pass.
     */
    fun hasLocationPermissions(): Boolean =
        hasPermissions(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
        )

    /**
     * Network is checked first, then the GPS provider, then permissions; the title click handler
     * branches on this same order.
     */
    internal fun canLocate(): Boolean =
        NetworkUtils.isConnected() && isGpsEnabled() && hasLocationPermissions()

    /**
     * Precondition: location is non-null. setLocationUi only calls this inside its location !=
     * null branch. A null province, city or district is sent as an empty string.
     */
    private fun loadAirByLocation() {
        val header = mapOf("Content-Type" to "application/x-www-form-urlencoded")
        val params = mapOf(
            "province" to location!!.province.orEmpty(),
            "city" to location!!.city.orEmpty(),
            "area" to location!!.district.orEmpty()
        )
        viewModel.requestAir(header, params)
    }

    /**
     * The subscription result is not kept, and the annotation silences the lint warning about
     * that.
     */
    @SuppressLint("CheckResult")
    internal fun requestLocationPermission() {
        // requestEachCombined emits one combined Permission. granted is true only if all three
        // were granted, so a single refusal goes to the settings branch.
        RxPermissions(this)
            .requestEachCombined(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
            ).subscribe { permission ->
                if (permission.granted) {
                    showLoading()
                } else {
                    // Send the user to the app's system settings page
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                    // Opens this app's system settings page with request code 1000 so the user can
                    // grant the permissions by hand.
                    startActivityForResult(intent, 1000)
                }
            }
    }

    /**
     * Precondition: city is non-empty, since substring(-1, 0) throws for an empty string. Example:
     * "北京" becomes "北京市", while "上海市" is sent unchanged. Province and area are sent empty.
     */
    internal fun fetchCityAir(city: String) {
        val header = mapOf("Content-Type" to "application/x-www-form-urlencoded")
        val params = mapOf(
            "province" to "",
            // the query expects the city name to end with 市
            "city" to city.substring(city.length - 1, city.length).let {
                if (it == "市") city
                else city + "市"
            },
            "area" to ""
        )
        // The request runs in QueryAirCoroutine on the main dispatcher in a new CoroutineScope not
        // tied to this fragment. It receives the raw, unsuffixed city as well as the built params.
        CoroutineScope(Dispatchers.Main).launch(block = QueryAirCoroutine(header, params, this, city))
    }

    /**
     * Observes with the fragment as lifecycle owner. Each emission first dismisses the spinner, so
     * any result, including null or an error, ends the loading state.
     */
    override fun observeData() {
        viewModel.airResult.observe(this) { res ->
            try {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                if (res == null) return@observe
                // An Exception emitted as data shows a service-error toast; any other
                // non-WeatherResponse value is ignored.
                if (res is Exception) {
                    "服务异常，请稍后重试".toast()
                } else if (res is WeatherResponse) {
                    // Only the "moji" branch updates the screen. "hf" and any other provider key
                    // leave the current display untouched.
                    when (res.weatherProvider) {
                        // no handling for this provider
                        "hf" -> {}
                        "moji" -> {
                            // A moji response without mojiData returns early and keeps the
                            // previous forecasts and index.
                            if (res.mojiData == null) return@observe
                            // Cleared and refilled rather than reassigned, so the list keeps its
                            // identity while a null aqiForecast leaves it empty.
                            dailyForecasts.clear()
                            res.mojiData?.aqiForecast?.let { dailyForecasts.addAll(it) }
                            airQuality = res.mojiData?.aqi
                            updateAirQualityUi()
                        }
                    }
                }
            } catch (e: Exception) {
                loadingDialog?.dismiss()
                "服务异常，请稍后重试".toast()
            }
        }
    }

    /**
     * Sets up the screen for four cases. With network and a city, the title shows the place and
     * the air request starts. With network but no city, the title is enabled and shows a failure
     * text. Offline with a city, the network-fail panel is shown with a toast. Offline with no
     * city, only the failure title is shown. Only the first case loads data.
     */
    internal fun setLocationUi() {
        location = LocationCache.currentCity()
        val isNetworkAvailable = NetworkUtils.isConnected()
        if (isNetworkAvailable) {
            if (location != null) {
                requireView().findViewById<TextView>(R.id.tv_title)
                    .apply {
                        // The title is enabled only in the two branches where no city is known.
                        isEnabled = false
                        // Picks the most specific non-empty name: district, else city, else
                        // province, else an empty string. Example: district "", city "Hangzhou"
                        // shows "Hangzhou".
                        text = if (!location!!.district.isNullOrEmpty()) {
                            location!!.district
                        } else {
                            if (!location!!.city.isNullOrEmpty()) {
                                location!!.city
                            } else {
                                location!!.province.orEmpty()
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(
                            android.graphics.Color.parseColor(
                                "#ffffff"
                            )
                        )
                    }
                // The top background is visible only in this branch; setAirBackground later picks
                // its image from the index.
                requireView().findViewById<ImageView>(R.id.iv_bg_air_top).visibility =
                    View.VISIBLE
                requireView().findViewById<NestedScrollView>(R.id.sv_content).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                    View.GONE
                loadAirByLocation()
            } else {
                requireView().findViewById<TextView>(R.id.tv_title)
                    .apply {
                        isEnabled = true
                        text = "位置获取失败"
                        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(
                            android.graphics.Color.parseColor(
                                "#ffffff"
                            )
                        )
                    }
                requireView().findViewById<ImageView>(R.id.iv_bg_air_top).visibility =
                    View.GONE
                requireView().findViewById<NestedScrollView>(R.id.sv_content).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                    View.GONE
            }
        } else {
            if (location != null) {
                requireView().findViewById<TextView>(R.id.tv_title)
                    .apply {
                        isEnabled = false
                        text = if (!location!!.district.isNullOrEmpty()) {
                            location!!.district
                        } else {
                            if (!location!!.city.isNullOrEmpty()) {
                                location!!.city
                            } else {
                                location!!.province.orEmpty()
                            }
                        }
                        requireView().findViewById<TextView>(R.id.tv_title)
                            .apply {
                                requireView().findViewById<TextView>(R.id.tv_title).setTextColor(
                                    android.graphics.Color.parseColor(
                                        "#ffffff"
                                    )
                                )
                            }
                    }
                requireView().findViewById<ImageView>(R.id.iv_bg_air_top).visibility =
                    View.GONE
                requireView().findViewById<NestedScrollView>(R.id.sv_content).visibility =
                    View.VISIBLE
                // The only branch that shows the network-fail panel. The offline branch without a
                // city keeps it hidden.
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                    View.VISIBLE
                "网络不可用".toast()
            } else {
                requireView().findViewById<TextView>(R.id.tv_title)
                    .apply {
                        isEnabled = true
                        text = "位置获取失败"
                        requireView().findViewById<TextView>(R.id.tv_title)
                            .apply {
                                requireView().findViewById<TextView>(R.id.tv_title).setTextColor(
                                    android.graphics.Color.parseColor(
                                        "#ffffff"
                                    )
                                )
                            }
                    }
                requireView().findViewById<ImageView>(R.id.iv_bg_air_top).visibility =
                    View.GONE
                requireView().findViewById<NestedScrollView>(R.id.sv_content).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rl_network_fail).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Redraws everything from airQuality, dailyForecasts and airItems. The gauge, the count, the
     * level text, the background and the rows are updated only when airQuality is non-null, while
     * the chart depends only on dailyForecasts.
     */
    fun updateAirQualityUi() {
        if (airQuality != null) {
            airQuality?.value?.let {
                requireView().findViewById<AirQualityView>(R.id.view_air_quality).setValue(
                    it.toFloat(),
                    0
                )
            }
            requireView().findViewById<TextView>(R.id.tv_count).text = airQuality!!.value
            // An empty or null index maps to level 0. The same int also chooses the background
            // image on the next line.
            requireView().findViewById<TextView>(R.id.tv_type).text =
                AqiLevel.levelText(if (airQuality?.value.isNullOrEmpty()) 0 else airQuality!!.value!!.toInt())
            setAirBackground(if (airQuality?.value.isNullOrEmpty()) 0 else airQuality!!.value!!.toInt())
            // Each concentration is parsed as a Double and truncated to an Int, so "35.8" becomes
            // 35. That Int is both displayed and passed to the matching AqiLevel function. Empty
            // or null strings become 0.
            airItems.apply {
                clear()
                add(
                    AirItem(
                        "PM2.5",
                        "细颗粒物",
                        if (airQuality?.pm25C.isNullOrEmpty()) 0 else airQuality!!.pm25C!!.toDouble()
                            .toInt(),
                        AqiLevel.pm25Level(
                            if (airQuality?.pm25C.isNullOrEmpty()) 0 else airQuality!!.pm25C!!.toDouble()
                                .toInt()
                        )
                    )
                )
                add(
                    AirItem(
                        "PM10",
                        "粗颗粒物",
                        if (airQuality?.pm10C.isNullOrEmpty()) 0 else airQuality!!.pm10C!!.toDouble()
                            .toInt(),
                        AqiLevel.pm10Level(
                            if (airQuality?.pm10C.isNullOrEmpty()) 0 else airQuality!!.pm10C!!.toDouble()
                                .toInt()
                        )
                    )
                )
                add(
                    AirItem(
                        "SO2",
                        "二氧化硫",
                        if (airQuality?.so2C.isNullOrEmpty()) 0 else airQuality!!.so2C!!.toDouble()
                            .toInt(),
                        AqiLevel.so2Level(
                            if (airQuality?.so2C.isNullOrEmpty()) 0 else airQuality!!.so2C!!.toDouble()
                                .toInt()
                        )
                    )
                )
                add(
                    AirItem(
                        "NO2",
                        "二氧化氮",
                        if (airQuality?.no2C.isNullOrEmpty()) 0 else airQuality!!.no2C!!.toDouble()
                            .toInt(),
                        AqiLevel.no2Level(
                            if (airQuality?.no2C.isNullOrEmpty()) 0 else airQuality!!.no2C!!.toDouble()
                                .toInt()
                        )
                    )
                )
                add(
                    AirItem(
                        "O3",
                        "臭氧",
                        if (airQuality?.o3C.isNullOrEmpty()) 0 else airQuality!!.o3C!!.toDouble()
                            .toInt(),
                        AqiLevel.o3Level(
                            if (airQuality?.o3C.isNullOrEmpty()) 0 else airQuality!!.o3C!!.toDouble()
                                .toInt()
                        )
                    )
                )
                add(
                    AirItem(
                        "CO",
                        "一氧化碳",
                        if (airQuality?.coC.isNullOrEmpty()) 0 else airQuality!!.coC!!.toDouble()
                            .toInt(),
                        AqiLevel.coLevel(
                            if (airQuality?.coC.isNullOrEmpty()) 0 else airQuality!!.coC!!.toDouble()
                                .toInt()
                        )
                    )
                )
            }
        }

        // 趋势图数据
        if (dailyForecasts.isNotEmpty()) {
            // Drops the first forecast; the remaining entries are plotted at x = 0, 1, 2 and so
            // on.
            dailyForecasts.removeAt(0)

            val lineChart = requireView().findViewById<AirBarChart>(R.id.linechartview)
            lineChart.setNoDataText("没有数据哦")

            lineChart.setScaleEnabled(false)
            lineChart.setDoubleTapToZoomEnabled(false)

            lineChart.setExtraOffsets(0.0f, 0.0f, 0.0f, 20.0f)
            lineChart.getXAxis().setDrawGridLines(false)
            lineChart.getDescription().setEnabled(false)

            lineChart.getLegend().setEnabled(false)
            // Bars animate in over 2500 ms on each axis every time the data is refreshed.
            lineChart.animateXY(2500, 2500)

            val xAxis = lineChart.getXAxis()
            xAxis.position = XAxisPosition.BOTTOM
            xAxis.setAxisMinimum(0f)
            xAxis.setAxisMaximum(dailyForecasts.size.toFloat())
            lineChart.setVisibleXRange(0f, dailyForecasts.size.toFloat())
            xAxis.setLabelCount(dailyForecasts.size)
            // The range and label count set last are the ones in effect: x runs from -0.5 to 4.5
            // with 5 labels, so five bars centred on 0 to 4 fit with half a slot of margin on each
            // side.
            xAxis.setAxisMinimum(-0.5f)

            xAxis.setAxisMaximum(4.5f)

            xAxis.setGranularity(1f)
            xAxis.setTextSize(11f)
            xAxis.setTextColor(Color.parseColor("#B3B3B3"))
            // Turns an integer x into the forecast's date, converting "yyyy-MM-dd" to "MM/dd".
            // Indexes at or past the list size get an empty label, so with three forecasts the
            // slots at 3 and 4 stay blank.
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(f: Float): String {
                    return if (f.toInt() < dailyForecasts.size)
                        DateUtils.dateToStr(
                            DateUtils.parseDate(dailyForecasts[f.toInt()].date, "yyyy-MM-dd"),
                            "MM/dd"
                        )
                    else ""
                }
            }
            xAxis.setLabelCount(5)

            val rightAxis = lineChart.getAxisRight()
            rightAxis.isEnabled = false

            val leftAxis = lineChart.getAxisLeft()
            leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART)
            leftAxis.setDrawGridLines(false)

            // Fixed y range 0 to 500 instead of fitting the data, so bar heights are comparable
            // between refreshes.
            leftAxis.setAxisMaximum(500f)
            leftAxis.setAxisMinimum(0f)
            leftAxis.setTextSize(11f)
            leftAxis.setTextColor(Color.parseColor("#B3B3B3"))

            val BarEntrys = java.util.ArrayList<BarEntry>()
            val colors = java.util.ArrayList<Int>()
            // One bar per forecast: x is the index, y is the forecast value, and the colour comes
            // from AqiLevel.levelColor. The colours list stays parallel to the entries, so bar i
            // gets colours[i].
            for (i in 0 until dailyForecasts.size) {
                val value = dailyForecasts[i].value
                val entry: BarEntry = BarEntry((i).toFloat(), value)
                entry.data = dailyForecasts[i].value.toString()
                BarEntrys.add(entry)
                colors.add(AqiLevel.levelColor(dailyForecasts[i].value))
            }

            val barDataSet = BarDataSet(BarEntrys, "")
            barDataSet.setValueTextColor(Color.parseColor("#333333"))
            barDataSet.setValueTextSize(12f)
            barDataSet.setColors(colors)
            barDataSet.setDrawValues(true)
            // Zero decimal places, so bar labels show whole numbers.
            barDataSet.setValueFormatter(DefaultValueFormatter(0))
            barDataSet.setHighLightColor(Color.parseColor("#FFFFFF"))
            val barData = BarData(barDataSet)
            // Width 0.5 of each one-unit slot leaves a gap between neighbouring bars.
            barData.setBarWidth(0.5f)

            lineChart.setData(barData)
            lineChart.invalidate()
        }

        // A new adapter is built on every redraw and given the current airItems.
        val adapter = AirItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_quality_parameter).adapter = adapter
        adapter.setList(airItems)
        adapter.setOnItemClickListener { adapter, view, position ->
            SPStaticUtils.put("isFirst", true)
            SPStaticUtils.put("isFirst1", true)
        }
    }

    /**
     * "location" and "gps" are the string values of Context.LOCATION_SERVICE and
     * LocationManager.GPS_PROVIDER. Only the GPS provider is checked, so network-based location
     * alone counts as disabled.
     */
    internal fun isGpsEnabled(): Boolean {
        val locationManager = requireActivity().getSystemService("location") as LocationManager
        return locationManager.isProviderEnabled("gps")
    }

    /**
     * Confirming opens the system location source settings with request code 999; cancelling only
     * closes the dialog.
     */
    internal fun openLocationSettings() {
        LocationSettingsDialog().also {
            it.setListener(object : LocationSettingsDialog.Listener {
                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, 999)
                }

                override fun onCancel() {
                }
            })
        }.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Replaces any visible spinner with a new one so there is only one reference to dismiss. The
     * observer is registered before restartLocation so it is in place when the result is
     * delivered.
     */
    internal fun showLoading() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(requireActivity()).also {
            it.show()
        }
        LocationObservable.instance.registerObserver(locationObserver)
        LocationObservable.instance.restartLocation()
    }

    /**
     * Picks the top image by AQI band: up to 50, 51 to 100, 101 to 150, 151 to 200, 201 to 300,
     * and above 300. The bands cover every Int, including 0 and negatives in the first band.
     * Example: 120 selects lz_jy_3.
     */
    private fun setAirBackground(aqi: Int) {
        if (aqi <= 50) {
            requireView().findViewById<ImageView>(R.id.iv_bg_air_top)
                .setImageResource(R.drawable.lz_jy_1)
        } else if (aqi in 51..100) {
            requireView().findViewById<ImageView>(R.id.iv_bg_air_top)
                .setImageResource(R.drawable.lz_jy_2)
        } else if (aqi in 101..150) {
            requireView().findViewById<ImageView>(R.id.iv_bg_air_top)
                .setImageResource(R.drawable.lz_jy_3)
        } else if (aqi in 151..200) {
            requireView().findViewById<ImageView>(R.id.iv_bg_air_top)
                .setImageResource(R.drawable.lz_jy_4)
        } else if (aqi in 201..300) {
            requireView().findViewById<ImageView>(R.id.iv_bg_air_top)
                .setImageResource(R.drawable.lz_jy_5)
        } else if (aqi > 300) {
            requireView().findViewById<ImageView>(R.id.iv_bg_air_top)
                .setImageResource(R.drawable.lz_jy_6)
        }
    }

    /**
     * Shows a PermissionDialog built with mode 3. Confirming it starts the runtime permission
     * request, which on success begins locating through showLoading.
     */
    internal fun showCityPicker() {
        PermissionDialog(requireActivity(), 3).apply {
            setListener(object : PermissionDialog.Listener {
                override fun onConfirm() {
                    requestLocationPermission()
                }
            })
        }.show()
    }

    /**
     * aqiNum is used as a drawable resource id for the label background, not as an index value.
     */
    internal fun updateTodayAir(todayAir: String, aqiNum: Int) {

        requireView().findViewById<TextView>(R.id.tv_today_air).text = todayAir
        requireView().findViewById<TextView>(R.id.tv_today_air).setBackgroundResource(aqiNum)

    }

}
