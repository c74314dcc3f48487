/*
 * Builds the phone scan screen. It lists user-installed apps, shows how many there are, and counts
 * a random number up from 1 over four seconds. After the count, the start button is shown and the
 * scan animation is stopped. initViews fills both lists: the apps from the package manager and a
 * fixed list of eight hardware units. loadData sets up the title bar and the start button, which
 * opens CoolingActivity. Views come from a per-id cache that is emptied in onDestroyView, and both
 * adapters are created lazily from the hosting activity on first use.
 */
package com.fentavik.lluiok.rtyuhg

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ddddcv.lllloj.CountUpTextView
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseFragment
import com.fentavik.lluiok.rtyuhg.jjkklu.AppAdapter
import com.fentavik.lluiok.rtyuhg.jjkklu.UnitAdapter
import com.fentavik.lluiok.rtyuhg.vbghty.AppInfo
import com.fentavik.lluiok.rtyuhg.vbghty.UnitItem
import app.location.util.ClickUtils
import com.gyf.immersionbar.ImmersionBar
import kotlin.random.Random

class ScanFragment : BaseFragment() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Grows with each call to loadInstalledApps and is never cleared. This same list instance is
     * handed to the app adapter.
     */
    var appList = mutableListOf<AppInfo>()
    /**
     * Created on the first getAppAdapter call, so requireActivity runs only once the fragment is
     * in use.
     */
    val appAdapterLazy: Lazy<AppAdapter> = lazy { AppAdapter(requireActivity()) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_phone_scan
    }

    companion object {
        fun showScanStart(fragment: ScanFragment) {
            // Stops before any view is touched when the hosting activity is already finishing.
            // requireActivity itself throws if the fragment is not attached.
            if (fragment.requireActivity().isFinishing) return
            (fragment.findViewCached(R.id.tv_start) as TextView).visibility = View.VISIBLE
            (fragment.findViewCached(R.id.lav_scan) as LottieAnimationView).cancelAnimation()
        }
    }

    override fun loadData() {
        ImmersionBar.setTitleBar(requireActivity(), findViewCached(R.id.rl_com_title) as RelativeLayout )
        ClickUtils.setOnClick(findViewCached(R.id.tv_start) as TextView, object : ClickUtils.OnClickListener {
            override fun onClick() {
                requireActivity().startActivity(Intent(requireActivity(), CoolingActivity::class.java))
            }
        })
    }

    // Lists the user-installed apps (other than the excluded packages) that have a label and an icon
    fun loadInstalledApps() {
        val packageManager = requireActivity().packageManager
        // Passing flags 0 requests no extra metadata. Which other apps appear depends on the
        // platform's package-visibility rules.
        val installedApps = packageManager.getInstalledApplications(0)
        for (appInfo in installedApps) {
            // Keeps only apps without FLAG_SYSTEM set, so apps that are part of the system image
            // are left out.
            if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                val apkName = appInfo.loadLabel(packageManager).toString()
                val apkPackage = appInfo.packageName
                val appIcon = appInfo.loadIcon(packageManager)
                // Skips two fixed package names and any entry whose label is empty.
                if (apkPackage != "com.dh.weather.mixed" &&
                    apkPackage != "com.cmic.mmnes" &&
                    apkName.isNotEmpty() && appIcon != null
                ) {
                    appList.add(AppInfo(apkName, apkPackage, appIcon, false))

                }
            }
        }
        (findViewCached(R.id.ry_app) as RecyclerView).adapter = getAppAdapter()
        getAppAdapter().submitList(appList)
        (findViewCached(R.id.tv_app_size) as TextView).text = "${appList.size}个应用正在导致发热"
        (findViewCached(R.id.natv_phone_cool) as CountUpTextView).setDuration(4000)
        // Picks a number from half to seventy percent of the app count, because nextInt's upper
        // bound is exclusive. For 10 apps: from = 5, until = 7 + 1 = 8, giving 5 to 7. For 0 or 1
        // app the range is 0 until 1, so the result is 0.
        var coolNum = Random.nextInt(appList.size / 2, (appList.size / 10.0 * 7).toInt() + 1)
        (findViewCached(R.id.natv_phone_cool) as CountUpTextView).countUp("1", "$coolNum")

        (findViewCached(R.id.natv_phone_cool) as CountUpTextView).setOnEndListener {
            // Runs once the count-up finishes and reveals the start button.
            showScanStart(this)
        }
    }

    fun getAppAdapter(): AppAdapter {
        return appAdapterLazy.value
    }

    override fun initViews() {
        // Each call fills a separate RecyclerView with its own adapter, so neither list depends on
        // the other.
        loadInstalledApps()
        loadUnitList()
    }

    val unitAdapterLazy: Lazy<UnitAdapter> = lazy { UnitAdapter(requireActivity()) }

    fun getUnitAdapter(): UnitAdapter {
        return unitAdapterLazy.value
    }

    fun loadUnitList() {
        val unitList = mutableListOf<UnitItem>()
        // Eight fixed units, each a label and a drawable id. The list is rebuilt on every call
        // rather than kept in a field.
        unitList.add(UnitItem("CPU",R.drawable.ic_fans_scan_cpu))
        unitList.add(UnitItem("GPU",R.drawable.ic_fans_scan_gpu))
        unitList.add(UnitItem("电池",R.drawable.ic_fans_scan_battery))
        unitList.add(UnitItem("RAM",R.drawable.ic_fans_scan_ram))
        unitList.add(UnitItem("GPS",R.drawable.ic_fans_scan_gps))
        unitList.add(UnitItem("蓝牙",R.drawable.ic_fans_scan_bluetooth))
        unitList.add(UnitItem("WiFi",R.drawable.ic_fans_scan_wifi))
        unitList.add(UnitItem("屏幕",R.drawable.ic_fans_scan_brightness_manual))

        (findViewCached(R.id.ry_unit) as RecyclerView).adapter = getUnitAdapter()
        getUnitAdapter().submitList(unitList)
    }

    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Returns null before the fragment has a view or after it has been destroyed. Nothing
            // is cached in either case, nor when the id is not found.
            val root = view ?: return null
            root.findViewById<View>(id) ?: return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached views makes a recreated view hierarchy get looked up afresh, instead
        // of reusing views from the destroyed one.
        clearViewCache()
    }
    fun clearViewCache() {
        viewCache.clear()
    }
}
