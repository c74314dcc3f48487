/*
 * Lets the user add a city to the saved list in one of three ways: the full city list with a
 * letter index, a text search, or the device's current location. City data comes from
 * LocationCache. A city picked from either list is added to the saved list after a limit check and
 * a duplicate check. A CitySelectEvent is then posted on EventBus 100 ms later, and the screen
 * either finishes or restarts MainActivity, depending on keyType. Locating follows this path:
 * tapping the header label, checking or requesting permissions, then startLocating, and finally
 * the observer, which reacts only while the locating flag is set. The observer is registered in
 * initView and removed both on back press and in onDestroy.
 */
package com.weather.app.home.city

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.data.model.CityInfo
import com.data.model.CitySelectEvent
import com.cvfgrt.ssdewa.LocationData
import com.widget.sidebar.LetterSideBar
import com.dh.weather.mixed.R
import com.fentavik.lluiok.MainActivity
import com.fentavik.lluiok.llopkk.BaseVmActivity
import com.weather.app.home.search.dialog.LocationSettingsDialog
import com.weather.app.home.search.dialog.LoadingDialogFragment
import com.weather.remote.WeatherViewModel
import com.citylist.adapter.CityAdapter
import app.location.util.LocationObservable
import app.location.util.LocationCache
import com.blankj.utilcode.util.NetworkUtils
import app.location.util.ToastUtils
import app.location.util.Logger
import app.location.util.ClickUtils
import com.gyf.immersionbar.ImmersionBar
import com.blankj.utilcode.util.KeyboardUtils.hideSoftInput
import app.ui.dialog.PermissionDialog
import java.util.Observer
import org.greenrobot.eventbus.EventBus
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CitySelectActivity : BaseVmActivity<WeatherViewModel>() {
    /**
     * Header view for the city list. It is inflated only when LocationCache has cities. Otherwise
     * it stays null, and every header lookup below (location label, pager) silently does nothing.
     */
    private var contentView: View? = null
    /**
     * Re-entry flag for the item click handlers. It is set and cleared within the same handler
     * run.
     */
    private var clicking: Boolean = false
    private lateinit var viewpagerAdapter: CityPagerAdapter
    /**
     * Read from the "keyType" extra, defaulting to 1. A value of 3 makes a selection simply
     * finish; any other value relaunches MainActivity. A value of 0 also changes what back does.
     */
    private var keyType = 1
    /**
     * Created on first use and reused on later locating attempts.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * Gates the location observer, so that location updates arriving while no locating was started
     * by this screen are ignored.
     */
    private var locating = false
    private val searchAdapter: SearchAdapter by lazy(SearchAdapterFactory)
    /**
     * Time of the last accepted item tap. It is shared by the full list and the search list, so
     * the 2-second guard spans both.
     */
    private var lastClickTime:Long=0
    override fun finish() {
        // Hides the keyboard before closing. A throwaway View stands in when nothing has focus.
        hideSoftInput(currentFocus ?: View(this))
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 999 is the request code used when opening the system location settings from the GPS
        // dialog. Locating is retried only if GPS is on after returning.
        if (requestCode == 999 && isGpsEnabled()) {
            startLocating()
        }
    }

    override fun initView(intent: Bundle?) {
        val toolbarLayout=findViewById<LinearLayout>(R.id.toolbar)
        ImmersionBar.setTitleBar(this,toolbarLayout)
        keyType = getIntent().getIntExtra("keyType", 1)
        // The alphabetic list, its index, the header and the sidebar are built only when the cache
        // returns a non-empty list.
        val list=LocationCache.getAllCities()
        if (list != null&&list.isNotEmpty()) {
            cityAdapter = CityAdapter(list)
            cityAdapter?.updateList(list)
            // Builds the letter-to-position index that the sidebar listener queries through
            // positionOf.
            cityAdapter?.buildIndex()
            contentView = LayoutInflater.from(this).inflate(R.layout.view_choose_city_title, null)
            cityAdapter?.addHeaderView(contentView!!)
            layoutManager = LinearLayoutManager(this)
            layoutManager?.setOrientation(LinearLayoutManager.VERTICAL)
            findViewById<RecyclerView>(R.id.rv_choose_area).setLayoutManager(layoutManager)
            findViewById<RecyclerView>(R.id.rv_choose_area).setAdapter(cityAdapter)
            findViewById<LetterSideBar>(R.id.sb_choose_area)
                .setOverlay(findViewById<TextView>(R.id.tv_selected_letter))
            findViewById<LetterSideBar>(R.id.sb_choose_area)
                .setOnLetterChangedListener(object : LetterSideBar.OnLetterChangedListener {
                    override fun onLetterChanged(letter: String) {
                        // A null or negative position means the letter has no entry, so nothing
                        // scrolls.
                        val position = cityAdapter?.positionOf(letter)
                        if (position != null && position >= 0) {
                            // 滚动到目标位置
                            if (position == 0) {
                                layoutManager?.scrollToPositionWithOffset(position, 0)
                            } else {
                                // Non-zero positions are shifted by one to account for the single
                                // header view above the city rows. Position 0 scrolls to the very
                                // top, header included.
                                layoutManager?.scrollToPositionWithOffset(position + 1, 0)
                            }
                        }
                    }
                })
            // Selection flow shared with the search list: throttle the tap, reject if full or a
            // duplicate, save the city, post the event, then leave the screen.
            cityAdapter?.setOnItemClickListener { adapter, view, position ->

                if (clicking) {
                    return@setOnItemClickListener
                }
                clicking = true
                val currentTime = System.currentTimeMillis()
                // Example: a tap at 10000 ms is accepted, one at 11500 ms is dropped (1500 <
                // 2000), and one at 12100 ms is accepted again.
                if (currentTime - lastClickTime < 2000) { // 如果2秒内再次点击
                    clicking = false
                    return@setOnItemClickListener
                }
                lastClickTime = currentTime
                clicking = false
                val cityData = adapter.data.get(position) as CityInfo
                val list = LocationCache.getCityList()
                // The saved list is capped at exactly 10 entries. The check uses ==, so the add is
                // blocked only when the count is already 10.
                if (list.size == 10) {
                    ToastUtils.show("最多只能添加10个城市")
                    return@setOnItemClickListener
                }
                var exist = false
                // Duplicates are detected by city code. TextUtils.equals also counts two null
                // codes as equal.
                for (cityBean in list) {
                    if (TextUtils.equals(cityData.code, cityBean.code)) {
                        exist = true
                    }
                }
                if (exist) {
                    ToastUtils.show("当前城市已存在")
                } else {
                    LocationCache.addCity(cityData)
                    // The event is posted on the main looper 100 ms later, after finish or
                    // startActivity has already been called below.
                    handler.postDelayed(Runnable {
                        EventBus.getDefault()
                            .post(
                                CitySelectEvent(
                                    cityData.cityId,
                                    "city_select"
                                )
                            )
                    }, 100)
                    if(keyType==3) {
                        finish()
                    }else{
                        // NEW_TASK with CLEAR_TOP brings an existing MainActivity to the front and
                        // clears anything above it.
                        val i = Intent(this, MainActivity::class.java)
                        i.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                        startActivity(i)
                        finish()
                    }
                }

            }

        }
        // Pre-fills the location label with the saved location entry, if any. The district is
        // shown when non-empty, otherwise the city.
        val bean = LocationCache.getCityList().firstOrNull { it.isLocation }
        if (bean != null) {
            if (TextUtils.isEmpty(bean.district)) {
                contentView?.findViewById<TextView>(R.id.tvLocationFailed)?.text = bean.city
            } else {
                contentView?.findViewById<TextView>(R.id.tvLocationFailed)?.text = bean.district
            }
        }
        // Must happen before any locating starts. Otherwise the locating results would never reach
        // this screen.
        LocationObservable.instance.registerObserver(observer)
        val list1 = ArrayList<CitySelectFragment>()
        val addressFragment = CitySelectFragment()
        // The single pager page receives keyType so it can apply the same exit behaviour.
        addressFragment.sourceType = keyType

        list1.add(addressFragment)
        viewpagerAdapter = CityPagerAdapter(this, supportFragmentManager, list1)
        contentView?.findViewById<ViewPager2>(R.id.vpSelectAddress)?.setAdapter(viewpagerAdapter)
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tvCancel),object :ClickUtils.OnClickListener{
            override fun onClick() {
                // Routed through onBackPressed so that the observer is unregistered and the
                // keyType 0 navigation applies.
                onBackPressed()
            }

        })
        contentView?.findViewById<TextView>(R.id.tvLocationFailed)?.let {
            ClickUtils.setOnClick(
                it,
                object : ClickUtils.OnClickListener {
                    override fun onClick() {
                        // Locating starts directly only when all three location permissions are
                        // granted. Otherwise the explanation dialog comes first.
                        if (hasLocationPermissions()) {
                            startLocating()
                        } else {
                            showPermissionDialog()
                        }
                    }

                })
        }
        findViewById<RecyclerView>(R.id.rvSearchAddress).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rvSearchAddress).setAdapter(searchAdapter)
        searchAdapter.setEmptyView(R.layout.empty_cities)
        // Same throttle, cap, duplicate and exit flow as the full list, applied to search results.
        searchAdapter.setOnItemClickListener { adapter, view, position ->
            if (clicking) {
                return@setOnItemClickListener
            }
            clicking = true
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime < 2000) { // 如果2秒内再次点击
                clicking = false
                return@setOnItemClickListener
            }
            lastClickTime = currentTime
            clicking = false
            val cityData = adapter.data.get(position) as CityInfo
            val list = LocationCache.getCityList()
            if (list.size == 10) {
                ToastUtils.show("最多只能添加10个城市")
                return@setOnItemClickListener
            }
            var exist = false
            for (cityBean in list) {
                if (TextUtils.equals(cityData.code, cityBean.code)) {
                    exist = true
                }
            }
            if (exist) {
                ToastUtils.show("当前城市已存在")
            } else {
                LocationCache.addCity(cityData)
                handler.postDelayed(Runnable {
                    EventBus.getDefault()
                        .post(CitySelectEvent(cityData.cityId, "city_select"))
                }, 100)
                if(keyType==3) {
                    finish()
                }else{
                    val i = Intent(this, MainActivity::class.java)
                    i.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    startActivity(i)
                    finish()
                }
            }
        }
        findViewById<EditText>(R.id.etAddress).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field hides the results list without clearing its contents.
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<RecyclerView>(R.id.rvSearchAddress).setVisibility(View.GONE)
                } else {
                    // Single generic place words only show a hint toast. The previous results stay
                    // as they were.
                    if (s.toString() == "中国" || s.toString() == "省" || s.toString() ==
                            "市"
                         || s.toString() == "区" || s.toString() == "县"
                    ) {
                        ToastUtils.show("请输入具体城市名称")
                    } else {
                        // The keyword is set before the new results are shown, so rows bind
                        // against the current query.
                        searchAdapter.setKeyword(s.toString())
                        findViewById<RecyclerView>(R.id.rvSearchAddress).setVisibility(View.VISIBLE)
                        showSearchResults(LocationCache.searchCities(s.toString()))

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

    }
    /**
     * Registered on LocationObservable, which calls it on every location update. State 1 is
     * handled by the result of LocationCache.checkLocation; every other state is treated as a
     * failure.
     */
    val observer = Observer { o, _ ->
        if (!locating) {
            return@Observer
        }
        // Assumes the notifying Observable is always LocationObservable.
        val locationData: LocationData = (o as LocationObservable).locationData
        when (locationData.state) {
            1  //成功
            -> {
                // Read before checkLocation runs, and only used to tell selectCity whether a
                // current city was already known.
                val geolocation = LocationCache.currentCity()

                if(TextUtils.isEmpty(locationData.district)){
                    contentView?.findViewById<TextView>(R.id.tvLocationFailed)
                        ?.setText(locationData.city)
                }else{
                    contentView?.findViewById<TextView>(R.id.tvLocationFailed)
                        ?.setText(locationData.district)
                }

                // The three return values lead to different outcomes: 0 uses the failure handling,
                // 1 selects the located place, and 2 only updates the loading dialog.
                when (LocationCache.checkLocation(locationData)) {

                    0 -> {
                        handleLocationResult()
                    }

                    1 -> {
                        // Here only null values fall back, district to city to empty. This differs
                        // from the isEmpty check used just above.
                        contentView?.findViewById<TextView>(R.id.tvLocationFailed)?.text =
                            locationData.district ?: locationData.city ?: ""
                            selectCity(locationData.district ?: locationData.city ?: "", geolocation!=null)
                    }

                    2 -> {
                        loadingDialog?.updateState(2)
                    }
                }
            }

            else -> {
                // Any state other than 1, such as a failed fix, gets the same failure handling.
                handleLocationResult()
            }
        }
    }

    private fun showManualSelectToast() {
        ToastUtils.show("您已取消自动定位，请手动选择城市")
    }

    private fun startLocating() {
        showLoadingDialog()
        locating = true
        LocationObservable.instance.restartLocation()
    }

    /**
     * Network is checked before GPS, so without a connection the label reports no network even if
     * GPS is also off. Every path ends by putting the loading dialog into state 3.
     */
    fun handleLocationResult() {
        Logger.d("test 0000")
        if (NetworkUtils.isConnected()) {
            if (isGpsEnabled()) {
                contentView?.findViewById<TextView>(R.id.tvLocationFailed)?.text = "定位失败"
            } else {
                contentView?.findViewById<TextView>(R.id.tvLocationFailed)?.text = "GPS未打开"
                ToastUtils.show("请打开系统定位开关")
                // Only this branch offers the settings dialog, whose result comes back through
                // onActivityResult.
                showGpsSettingsDialog()
            }
        } else {
            contentView?.findViewById<TextView>(R.id.tvLocationFailed)?.text = "无网络连接"
            ToastUtils.show("请连接网络")
        }
        loadingDialog?.updateState(3)
    }


    private fun showGpsSettingsDialog() {
        val dialog = LocationSettingsDialog()
        dialog.setListener(object : LocationSettingsDialog.Listener {
            override fun onCancel() {
                ToastUtils.show("请手动选择城市")
            }

            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The request code must match the 999 checked in onActivityResult.
                startActivityForResult(intent, 999)
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    private fun retryLocation() {
        startLocating()
    }

    private fun showLoadingDialog() {
        // A single dialog instance is kept and shown again on each attempt.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment()
        }
        loadingDialog?.show(supportFragmentManager, "")
    }

    private fun showPermissionDialog() {
        val dialog = PermissionDialog(this, 3)
        dialog.setListener(object : PermissionDialog.Listener {
            override fun onConfirm() {
                // Reached only after the user confirms the explanation dialog.
                requestLocationPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
            }
        })
        dialog.show()
    }

    private fun isGpsEnabled(): Boolean {
        // Only the GPS provider is checked, not network-based location.
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun openAppSettings() {
        val intent = Intent()
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI for this app, so the settings screen opens on this app's details page.
        val uri = Uri.fromParts("package", getPackageName(), null)
        intent.setData(uri)
        startActivity(intent)
    }
    /**
     * Called for checkLocation result 1. It updates the dialog with the address, posts a
     * CitySelectEvent with a fixed id after 100 ms, then leaves the same way as a list selection.
     */
    fun selectCity(address: String, hasLocation: Boolean) {
        loadingDialog?.updateState(2, address)

        handler.postDelayed(Runnable {
            EventBus.getDefault().post(CitySelectEvent(1, "city_select"))
        }, 100)
        if(keyType==3) {
            finish()
        }else{
            val i = Intent(this, MainActivity::class.java)
            i.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            startActivity(i)
            finish()
        }
    }

    @SuppressLint("CheckResult")
    fun requestLocationPermissions(vararg permissions: String) {
        // The permissions requested are fixed here, whatever is passed in. requestEachCombined
        // emits one combined result, granted only if every permission is granted.
        RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS

            )
            .subscribe(object : Consumer<Permission?> {
                override fun accept(permission: Permission?) {
                    // Not granted but rationale allowed means at least one was denied without
                    // "don't ask again", so the user is only told to pick manually. Otherwise the
                    // app settings page is opened.
                    if (permission!!.granted) {
                        retryLocation()
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showManualSelectToast()
                    } else {
                        openAppSettings()
                    }
                }
            })
    }

    /**
     * Replaces the whole result list with each new query's matches.
     */
    fun showSearchResults(address: MutableList<CityInfo>) {
        searchAdapter.setList(address)
    }

    private fun hasLocationPermissions(): Boolean {
        return hasAllPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    private fun hasAllPermissions(vararg permissions: String): Boolean {
        // Stops at the first denied permission. An empty argument list returns true.
        for (perm in permissions) {
            if (isPermissionDenied(perm)) {
                return false
            }
        }
        return true
    }

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    /**
     * The view model is obtained through Koin.
     */
    override fun createViewModel(): WeatherViewModel {
        return getViewModel<WeatherViewModel>()
    }


    override fun getLayoutId(): Int
        = R.layout.activity_city_select

    /**
     * No data is loaded by this screen; it reads everything from LocationCache in initView.
     */
    override fun loadData() {
    }

    override fun observeData() {
    }

    private var cityAdapter: CityAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Bound to the main looper, so the delayed EventBus posts run on the UI thread. All of its
     * pending posts are removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun onBackPressed() {
        // Unregistered here as well as in onDestroy, so that no location update is handled after
        // back is pressed.
        LocationObservable.instance.deleteObserver(observer)
        // With keyType 0, back opens the CitySelectActivity from the com.weather.app.home package
        // with "splash" extras instead of only closing this one.
        if (keyType == 0) {
            val i = Intent(this, com.weather.app.home.CitySelectActivity::class.java)
            i.putExtra("tag", "splash")
            i.putExtra("fromTag", 1)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        finish()

        } else {
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any event posts still pending, including those scheduled 100 ms before a selection
        // finishes the screen.
        handler.removeCallbacksAndMessages(null)
        LocationObservable.instance.deleteObserver(observer)
    }
companion object{
    /**
     * Entry point that passes the keyType read in initView. It adds no flags, so the caller's task
     * rules apply.
     */
    fun start(context: Context, keyType: Int) {
        val intent = Intent(context, CitySelectActivity::class.java)
        intent.putExtra("keyType", keyType)
        context.startActivity(intent)
    }
}
}
