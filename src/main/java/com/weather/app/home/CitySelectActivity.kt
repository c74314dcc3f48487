/*
 * Adds a city either through the search screen or by locating the device. Taps on the error
 * placeholder or the add button run checkPermissionAndLocate, which may ask for location
 * permissions through PermissionDialog and RxPermissions, then startLocationUpdates shows a
 * loading dialog, sets locationRequested and restarts LocationObservable. The shared
 * locationObserver is registered in initView and removed in onDestroy, and it acts only after
 * locationRequested is set. Success opens MainActivity and posts a CitySelectEvent 100 ms later.
 * Failure shows a toast, may prompt for system location settings, and sets the loading dialog to
 * state 3. When location cannot start after the permission request, the search screen opens and
 * this page closes.
 */
package com.weather.app.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.data.model.CitySelectEvent
import com.dh.weather.mixed.R
import com.weather.remote.WeatherViewModel
import com.fentavik.lluiok.MainActivity
import com.fentavik.lluiok.llopkk.BaseVmActivity
import com.weather.app.home.city.CitySelectActivity as CitySearchActivity
import com.weather.app.home.search.dialog.LoadingDialogFragment
import com.weather.app.home.search.dialog.LocationSettingsDialog
import app.location.util.ClickUtils
import app.location.util.LocationCache
import app.location.util.LocationObservable
import com.blankj.utilcode.util.NetworkUtils
import app.location.util.PermissionUtils
import com.gyf.immersionbar.ImmersionBar
import app.location.util.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import app.ui.dialog.PermissionDialog
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Observer

/**
 * 添加城市页面。
 *
 *  - 顶部标题 / 搜索区域（跳转 [CitySearchActivity]）
 *  - 定位失败占位视图与添加按钮（申请定位权限并定位）
 *  - 定位加载对话框
 *
 * 定位成功后跳转到 [MainActivity],并延迟发送 [CitySelectEvent]。
 */
class CitySelectActivity : BaseVmActivity<WeatherViewModel>() {

    /**
     * Main-looper handler whose pending callbacks are cleared in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays false until startLocationUpdates runs, so results from locations started elsewhere are
     * ignored by the observer.
     */
    private var locationRequested = false

    /**
     * hasAllPermissions must report all three as granted for the fast path, and
     * requestEachCombined folds all three into one result.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )

    /** 定位结果回调,仅在本页发起定位后处理 */
    private val locationObserver = Observer { observable, _ ->
        if (!locationRequested) return@Observer
        // Reads the latest result held by the observable that sent the notification.
        val locationResult = (observable as LocationObservable).locationData
        // Only state 1 goes on to the cache check; every other state is handled as a failure.
        when (locationResult.state) {
            1 -> {
                // Read before checkLocation runs, so hasCacheBefore tells whether a city was
                // cached before this result was checked.
                val cachedInfo = LocationCache.currentCity()
                when (LocationCache.checkLocation(locationResult)) {
                    // The district is preferred over the city, with an empty string as the
                    // fallback; for example, a null district and city "X" give "X".
                    1 -> onLocated(
                        locationResult.district ?: locationResult.city ?: "",
                        hasCacheBefore = cachedInfo != null
                    )
                    // Only updates the dialog and does not navigate; any return value other than
                    // 0, 1 or 2 matches no branch and does nothing.
                    2 -> loadingDialog?.updateState(2)
                    0 -> handleLocateFailure()
                }
            }
            else -> handleLocateFailure()
        }
    }

    override fun createViewModel(): WeatherViewModel {
        return getViewModel<WeatherViewModel>()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_city
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 顶部标题
        val title = findViewById<TextView>(R.id.tv_title)
        // ImmersionBar offsets the title view so it sits below the status bar.
        ImmersionBar.setTitleBar(this, title)

        // 点击搜索区域跳转到 [CitySearchActivity]（搜索页）
        val search = findViewById<LinearLayout>(R.id.ll_search)
        ClickUtils.setOnClick(search, object : ClickUtils.OnClickListener {
            override fun onClick() {
                openCitySearch()
            }
        })

        // 定位失败时占位视图的点击也走定位流程
        val error = findViewById<ImageView>(R.id.iv_error)
        ClickUtils.setOnClick(error, object : ClickUtils.OnClickListener {
            override fun onClick() {
                checkPermissionAndLocate()
            }
        })

        // 添加按钮也走定位流程
        val add = findViewById<ImageView>(R.id.iv_add_weather)
        ClickUtils.setOnClick(add, object : ClickUtils.OnClickListener {
            override fun onClick() {
                checkPermissionAndLocate()
            }
        })

        // 监听定位结果
        LocationObservable.instance.registerObserver(locationObserver)
    }

    override fun loadData() {
    }

    override fun observeData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delayed event in onLocated uses its own Handler, so this clearing does not cancel
        // it.
        mainHandler.removeCallbacksAndMessages(null)
        // Unregisters the observer so the shared observable no longer calls back into a destroyed
        // activity.
        LocationObservable.instance.deleteObserver(locationObserver)
    }

    // ---------------- 定位流程 ----------------

    /** 申请定位权限 → 启动定位 */
    private fun checkPermissionAndLocate() {
        // Both conditions are needed to skip the dialog. If permissions are granted but GPS is
        // off, the dialog still appears; the request then returns granted, but isGpsEnabled is
        // false, so the search screen opens.
        if (PermissionUtils.hasAllPermissions(locationPermissions, this) && isGpsEnabled()) {
            startLocationUpdates()
            return
        }
        val permissionDialog = PermissionDialog(this, 3)
        permissionDialog.setListener(object : PermissionDialog.Listener {
            override fun onConfirm() {
                val permissionHelper = RxPermissions(this@CitySelectActivity)
                // Emits one combined Permission, and granted is true only when all three
                // permissions are granted.
                val request = permissionHelper.requestEachCombined(*locationPermissions)
                request.subscribe { result ->
                    if (result.granted && isGpsEnabled()) {
                        startLocationUpdates()
                    } else if (!result.shouldShowRequestPermissionRationale) {
                        openCitySearch()
                    } else {
                        openCitySearch()
                    }
                }
            }
        })
        permissionDialog.show()
    }

    /** 显示加载框并重新定位 */
    private fun startLocationUpdates() {
        showLoadingDialog()
        // Set before restartLocation, so a result delivered right away is already accepted by the
        // observer.
        locationRequested = true
        LocationObservable.instance.restartLocation()
    }

    /** 提示开启定位开关 */
    private fun showSettingsPrompt() {
        val dialog = LocationSettingsDialog()
        dialog.setListener(object : LocationSettingsDialog.Listener {
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The return from settings is handled in onActivityResult through
                // REQUEST_CODE_GPS.
                startActivityForResult(intent, REQUEST_CODE_GPS)
            }

            override fun onCancel() {
                ToastUtils.show("请手动选择城市")
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /** 显示加载对话框 */
    private fun showLoadingDialog() {
        // One fragment instance is reused across repeated attempts.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
        }
        loadingDialog?.show(supportFragmentManager, "")
    }

    /** 定位成功,跳转到主界面并发通知 */
    private fun onLocated(address: String, hasCacheBefore: Boolean) {
        // Shows the resolved address in the dialog just before this page finishes.
        loadingDialog?.updateState(2, address)
        // 延迟 100ms 发送城市选择事件（本页随即关闭，不用本页的 mainHandler）
        Handler(Looper.getMainLooper()).postDelayed({
            EventBus.getDefault().post(CitySelectEvent(1, "city_select"))
        }, 100L)
        // Starts MainActivity and finishes this page; the event above arrives about 100 ms later.
        openMainActivity()
    }

    /** 定位失败 */
    private fun handleLocateFailure() {
        // Network is checked before GPS, and only the GPS-off case offers the settings prompt.
        if (NetworkUtils.isConnected()) {
            if (isGpsEnabled()) {
                ToastUtils.show("定位失败")
            } else {
                ToastUtils.show("请打开系统定位开关")
                showSettingsPrompt()
            }
        } else {
            ToastUtils.show("请连接网络")
        }
        // Runs on every failure path, after the toast.
        loadingDialog?.updateState(3)
    }

    /** 跳转到首页 */
    private fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /** 判断系统 GPS 开关 */
    private fun isGpsEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so a network-only location mode counts as disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** 打开城市搜索页并关闭当前页面 */
    private fun openCitySearch() {
        CitySearchActivity.start(this, 0)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; the provider state read again decides whether to locate.
        if (requestCode == REQUEST_CODE_GPS) {
            // 从系统设置返回后重新检查 GPS,如可用再启动定位
            if (isGpsEnabled()) {
                startLocationUpdates()
            }
        }
    }

    companion object {

        /**
         * Matched in onActivityResult to tell the return from the location settings screen apart.
         */
        private const val REQUEST_CODE_GPS = 999
    }
}
