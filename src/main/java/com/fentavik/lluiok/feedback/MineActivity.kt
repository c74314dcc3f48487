/*
 * Runs the profile screen: a two-image banner, a four-column menu grid whose taps open other
 * pages, and a desktop widget flow that locates the user, sends cities to the server through the
 * view model, stores weather data and then asks the launcher to pin a widget. initView registers a
 * location observer and onDestroy removes it. widgetStyle, currentCity, choseCity, isLocating and
 * loadingDialog are internal, so other classes in the module can read and change them. With
 * widgetStyle 1 the flow stops after the current city; any other value also needs a second city,
 * which comes from the city list or from CitySelectActivity.
 */
package com.fentavik.lluiok.feedback

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.weatherdata.bean.MineItem
import com.model.bean.weather.WeatherResponse
import com.dh.weather.mixed.R
import com.weather.remote.WeatherViewModel
import com.weather.app.home.city.CitySelectActivity
import com.weather.app.home.search.dialog.LoadingDialogFragment
import com.weather.app.home.search.dialog.LocationSettingsDialog
import com.fentavik.lluiok.llopkk.BaseVmActivity
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.weatherui.adapter.MineBannerAdapter
import com.weatherui.adapter.MineAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.ui.dialog.PermissionDeniedDialog
import app.ui.dialog.PermissionDialog
import app.ui.dialog.UpdateDialog
import app.common.click
import app.location.util.PermissionUtils
import com.blankj.utilcode.util.DeviceUtils
import app.location.util.ToastUtils
import app.location.util.LocationObservable
import app.location.util.LocationCache
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.gyf.immersionbar.ImmersionBar
import app.common.invokeIfSet
import com.fentavik.lluiok.lllhjk.Style1DialogOpener
import com.fentavik.lluiok.lllhjk.Style2DialogOpener
import app.widget.pin.WidgetPinHelper
import java.util.ArrayList

/***
 * 我的页面
 */
class MineActivity : BaseVmActivity<WeatherViewModel>() {

    /**
     * Created and filled in initView. Item clicks are dispatched by the item's name text, not by
     * its position.
     */
    private var mineAdapter: MineAdapter? = null

    /**
     * Created lazily by showLoadingDialog and reused after that. onAddressPicked moves it to state
     * 2 with the address, and onLocateFailed moves it to state 3.
     */
    internal var loadingDialog: LoadingDialogFragment? = null

    internal var updateDialog: UpdateDialog? = null

    /**
     * Stays 0 unless code elsewhere sets it. It is written to SPStaticUtils just before a pin
     * request. Value 1 means the first weather stream pins the widget and onAddressPicked saves
     * only the current city.
     */
    internal var widgetStyle: Int = 0

    //当前城市
    internal var currentCity: CityInfo? = null
    /**
     * Always the entry at index 1 of LocationCache's city list, meaning the first city after the
     * current one.
     */
    internal var choseCity: CityInfo? = null

    //Banner图片页
    private var banner: Banner<Int, MineBannerAdapter>? = null

    /**
     * Code 999 matches the startActivityForResult call in onAddressPicked. resultCode is not
     * checked, so returning by back also reads the list, and nothing happens if the list still has
     * fewer than two cities.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999: 从城市管理页返回
        if (requestCode == 999) {
            val locationList: MutableList<CityInfo> = LocationCache.getCityList()
            if (locationList.size >= 2) {
                val cityInfo = locationList[1]
                choseCity = cityInfo
                uploadCityInfo(cityInfo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        banner?.destroy()

        //取消版本检查，移除定位监听
        versionCheckJob?.cancel()
        LocationObservable.instance.deleteObserver(locationObserver)
    }

    internal var versionCheckJob: Job? = null
    internal var isLocating = false

    override fun createViewModel(): WeatherViewModel {
        return getViewModel()
    }

    /**
     * Both streams work the same way. A null value is ignored, an Exception value shows a toast,
     * and a "moji" WeatherResponse has its mojiData serialized to JSON in SPStaticUtils. An "hf"
     * or unknown provider, or null mojiData, ends without storing anything.
     */
    override fun observeData() {
        val viewModel = viewModel
        viewModel.weatherLiveData().observe(this) { contentText ->
            if (contentText == null) return@observe
            try {
                if (contentText is Exception) {
                    ToastUtils.show("服务异常，请稍后重试")
                } else if (contentText is WeatherResponse) {
                    when (contentText.weatherProvider) {
                        "hf" -> { }
                        "moji" -> {
                            val mojiData = contentText.mojiData ?: return@observe
                            SPStaticUtils.put("mojiData", Gson().toJson(mojiData))
                            // The first stream pins only for style 1. For other styles the pin
                            // waits for the second city's data, saved under "secondMojiData"
                            // below.
                            if (widgetStyle == 1)
                                addWidgetIfSupported()
                        }
                    }
                }
            } catch (e: Exception) {
                ToastUtils.show("服务异常，请稍后重试")
            }
        }
        viewModel.secondWeatherLiveData().observe(this) { contentText ->
            if (contentText == null) return@observe
            try {
                if (contentText is Exception) {
                    ToastUtils.show("服务异常，请稍后重试")
                } else if (contentText is WeatherResponse) {
                    when (contentText.weatherProvider) {
                        "hf" -> { }
                        "moji" -> {
                            val mojiData = contentText.mojiData ?: return@observe
                            SPStaticUtils.put("secondMojiData", Gson().toJson(mojiData))
                            addWidgetIfSupported()
                        }
                    }
                }
            } catch (e: Exception) {
                ToastUtils.show("服务异常，请稍后重试")
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_mine

    override fun loadData() {
        // This only wires the back button; the screen content is built in initView.
        findCachedView(R.id.iv_pro_back)!!.setOnClickListener { finish() }
    }

    override fun initView(bundle: Bundle?) {
        ImmersionBar.setTitleBar(this, findCachedView(R.id.rl_pro_top)!!)

        // This runs before any locating starts, so results from startLocating reach
        // locationObserver.
        LocationObservable.instance.registerObserver(locationObserver)

        val bannerList: MutableList<Int> = ArrayList<Int>().apply {
            add(R.mipmap.pic_mine_banner)
            add(R.mipmap.pic_mine_banner2)
        }
        // This cast is unchecked; the layout's banner view must really be a Banner.
        banner = findCachedView(R.id.banner) as Banner<Int, MineBannerAdapter>
        val bannerAdapter: MineBannerAdapter = MineBannerAdapter(bannerList)
        banner?.run {
            addBannerLifecycleObserver(this@MineActivity)
            indicator = RectangleIndicator(this@MineActivity)

            setAdapter(bannerAdapter)
        }
        // The same list was passed to the constructor, so this sets the identical two images again
        // before start.
        bannerAdapter.setDatas(bannerList)
        banner?.start()

        val listMine: MutableList<MineItem> = mutableListOf<MineItem>()
        // The widget entry needs API 26 or higher and a launcher that supports pinning. Otherwise
        // the ll_widget block is hidden and the grid gets four entries instead of five.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppWidgetManager.getInstance(this)
                .isRequestPinAppWidgetSupported)) {
            findCachedView(R.id.ll_widget)!!.visibility = View.GONE
        } else {
            listMine.add(MineItem("桌面小组件", R.mipmap.ic_mine_widget))
        }
        listMine.add(MineItem("协议政策", R.mipmap.ic_mine_policy))
        listMine.add(MineItem("意见反馈", R.mipmap.ic_mine_opinion))
        listMine.add(MineItem("关于我们", R.mipmap.ic_mine_about))
        listMine.add(MineItem("检查更新", R.mipmap.ic_mine_update))

        findCachedView(R.id.rv_mine)!!.let {
            // Four columns: with five entries, "检查更新" wraps alone to a second row.
            val gridLayoutManager = GridLayoutManager(this, 4)
            it as RecyclerView
            it.layoutManager = gridLayoutManager
        }
        mineAdapter = MineAdapter()
        (findCachedView(R.id.rv_mine) as RecyclerView).adapter = mineAdapter
        mineAdapter?.setList(listMine)

        // The title strings here must match the names added above exactly. An unmatched name falls
        // through and does nothing.
        mineAdapter?.setOnItemClickListener { adapter, view, position ->
            when (val title = (adapter.getItem(position) as MineItem).name) {
                "协议政策" -> {
                    invokeIfSet(PolicyPageOpener(this))
                }
                "意见反馈" -> {
                    invokeIfSet(FeedbackPageOpener(this))
                }
                "关于我们" -> {
                    invokeIfSet(AboutPageOpener(this))
                }
                "桌面小组件" -> {
                    invokeIfSet(Style2DialogOpener(this))
                }
                "检查更新" -> {
                    // The analytics event is sent before the version check starts, whether or not
                    // that check succeeds.
                    MobclickAgent.onEvent(this, "jcgx")
                    invokeIfSet(VersionMessageLoader(this))
                }
            }
        }

        findCachedView(R.id.tv_add_widget)!!.let {
            // Unlike the grid entries, this calls the opener directly instead of going through
            // invokeIfSet.
            it.click { Style1DialogOpener(this)() }
        }
    }

    /**
     * Kotlin runs property initializers during construction, so this is already set when initView
     * registers it, even though it is declared later.
     */
    private val locationObserver = LocationResultObserver(this)

    /**
     * requestLocationOrDialog requires all three permissions together; missing any one of them
     * shows the permission dialog.
     */
    internal val locationPermissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Locating starts only when permissions are granted and the GPS provider is on. Otherwise
     * PermissionDialog mode 3 appears, and its listener can call back into this activity.
     */
    internal fun requestLocationOrDialog() {
        if (PermissionUtils.hasAllPermissions(locationPermissions, this) && isGpsEnabled())
            startLocating()
        else
            PermissionDialog(this, 3).apply {
                setListener(LocationPermissionListener(this@MineActivity))
                show()
            }
    }

    /**
     * The dialog is shown before restartLocation, so a fast result still finds loadingDialog set
     * and can update it.
     */
    internal fun startLocating() {
        showLoadingDialog()
        isLocating = true
        LocationObservable.instance.restartLocation()
    }

    /**
     * 定位失败时提示原因
     */
    fun onLocateFailed() {
        // Causes are checked in order: no network, then GPS off (which also offers the settings
        // dialog), then a generic failure. The dialog moves to state 3 in every case.
        if(NetworkUtils.isConnected()) {
            //是否有网络，没有网络定位不了
            if(isGpsEnabled())
                ToastUtils.show("定位失败")
            else {
                ToastUtils.show("请打开系统定位开关")
                showGpsDialog()
            }
        } else {
            ToastUtils.show("请连接网络")
        }
        loadingDialog?.updateState(3)
    }

    private fun showGpsDialog() {
        LocationSettingsDialog().run {
            setListener(LocationSettingsListener(this@MineActivity))
            show(supportFragmentManager, "")
        }
    }

    //是否打开GPS定位
    internal fun isGpsEnabled(): Boolean {
        // Only the GPS provider counts. Network-based location being enabled still returns false.
        val locationManager: LocationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false
        }
        return true
    }

    /**
     * 显示没有定位权限弹窗
     */
    internal fun showPermissionDialog() {
        PermissionDeniedDialog(this, 3).show()
    }

    internal fun saveCityInfo(city: CityInfo?) {
        val headerMap: MutableMap<String, Any> = mutableMapOf()
        headerMap["Content-Type"] = "application/x-www-form-urlencoded"

        val dataMap: MutableMap<String, Any> = mutableMapOf()
        // A null city throws here. Null province, city or district fields are sent as empty
        // strings.
        dataMap["province"] = city!!.province ?: ""
        dataMap["city"] = city.city ?: ""
        dataMap["area"] = city.district ?: ""

        viewModel.saveCity(headerMap, dataMap)
    }

    //选择并切换城市接口
    internal fun uploadCityInfo(city: CityInfo?) {
        val headerMap: MutableMap<String, Any> = mutableMapOf()
        headerMap["Content-Type"] = "application/x-www-form-urlencoded"

        // Same form-encoded payload as saveCityInfo, but sent through uploadCity instead of
        // saveCity.
        val dataMap: MutableMap<String, Any> = mutableMapOf()
        dataMap["province"] = city!!.province ?: ""
        dataMap["city"] = city.city ?: ""
        dataMap["area"] = city.district ?: ""

        viewModel.uploadCity(headerMap, dataMap)
    }

    private fun showLoadingDialog() {
        // Keeps one instance across attempts, so repeated locating reuses the same fragment.
        loadingDialog = loadingDialog ?: LoadingDialogFragment()
        loadingDialog?.show(this.supportFragmentManager, "")
    }

    fun addWidgetIfSupported() {
        // The manufacturer name is upper-cased before comparing, so "Xiaomi" and "xiaomi" both
        // match. These devices only get a toast asking to add the widget by hand.
        if (DeviceUtils.getManufacturer().uppercase() == "VIVO" || DeviceUtils.getManufacturer().uppercase() == "XIAOMI") {
            ToastUtils.show("请设置手动添加")
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported) {
                    // The style is saved before pinning so it is available when the pin request is
                    // handled.
                    SPStaticUtils.put("widgetStyle", widgetStyle)
                    WidgetPinHelper.requestPinWidget(this, widgetStyle)
                }
            }
        }
    }

    //保存当前城市信息至服务器
    fun onAddressPicked(address: String, fromLocating: Boolean) {
        loadingDialog?.updateState(2, address)
        // The city-select event is posted 100 ms later on the main looper rather than at once.
        mainHandler.postDelayed({
            EventBus.getDefault().post(CitySelectEvent(1, "city_select"))
        }, 100L)
        // The city comes from LocationCache, not from the address text. If the cache has none,
        // nothing is saved and no event other than the one above happens.
        val cityInfo = LocationCache.currentCity()
        currentCity = cityInfo
        if (cityInfo != null){
            if (widgetStyle == 1) {
                saveCityInfo(cityInfo)
            } else {
                // With only the current city in the list, CitySelectActivity opens with keyType 3
                // and request code 999, and onActivityResult later uploads the chosen second city.
                saveCityInfo(cityInfo)
                val locationList: MutableList<CityInfo> = LocationCache.getCityList()
                if (locationList.size >= 2) {
                    val cityInfo = locationList[1]
                    choseCity = cityInfo
                    uploadCityInfo(cityInfo)
                } else {
                    //没有增加城市
                    startActivityForResult(
                            Intent(this, CitySelectActivity::class.java).apply {
                                putExtra("keyType", 3)
                            }, 999)
                }
            }
        }
    }

    /**
     * Only views that were found are cached. An id that resolves to null is looked up again on the
     * next call.
     */
    private var viewCache: MutableMap<Int?, View?> = mutableMapOf()

    /**
     * The first call for an id runs findViewById and stores the result. Later calls return the
     * stored view, so rv_mine resolves once even though initView asks for it twice.
     */
    fun findCachedView(id: Int): View? {
        var v = viewCache[id]
        if (v == null){
            v = findViewById<View>(id)
            if (v != null) viewCache[id] = v
        }
        return v
    }
}
