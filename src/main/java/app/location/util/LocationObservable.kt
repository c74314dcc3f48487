/*
 * Runs one high-accuracy, address-resolving location request through the AMap client, writes the
 * outcome into a single shared LocationData and notifies java.util.Observable observers. The
 * lazily built singleton configures the client on first access. Callers register observers, then
 * call restartLocation to get a fix. The listener sets state 1 with city and code on success or
 * state 0 on failure, and stops the client after every callback. A main-looper Handler created in
 * the companion's init can also fill the same data from message 1 (failure) or 2 (an IpLocation
 * reply resolved through LocationCache).
 */
package app.location.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.cvfgrt.ssdewa.LocationData
import com.cvfgrt.ssdewa.IpLocation
import com.app.base.AppContextHolder
import java.util.Observable
import java.util.Observer

class LocationObservable private constructor() : Observable() {

    /**
     * Both lateinit fields are assigned in initLocation during construction, so they are set
     * before any public method runs.
     */
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption
    /**
     * One mutable record is reused for every notification, so observers must read its fields when
     * they are notified.
     */
    val locationData = LocationData()

    /**
     * A null location notifies no one, but the client is still stopped below.
     */
    private val locationListener = AMapLocationListener { location ->
        if (null != location) {
            if (location.errorCode == 0) {
                Log.e(
                        "LocationUtils", "province:"
                        + location.province + "=city:" + location.city
                        + "=district" + location.district
                )
                // An errorCode of 0 with an empty adCode is still reported as a failure (state 0).
                if (TextUtils.isEmpty(location.adCode)) {
                    //定位失败
                    val errorInfo: String = location.errorInfo
                    Log.e("LocationUtils", "失败" + errorInfo)
                    locationData.state = 0
                    setChanged()
                    notifyObservers()
                } else {
                    //定位成功
                    locationData.province = null
                    locationData.district = null
                    // The !! throws if a successful fix arrives with a null city.
                    if (location.city!!.contains("香港")) {
                        locationData.city = location.city
                        locationData.state = 1
                        // These two regions get fixed codes in place of location.adCode.
                        locationData.code = "810000"
                    } else if (location.city!!.contains("澳门")) {
                        locationData.city = location.city
                        locationData.state = 1
                        locationData.code = "820000"
                    } else {
                        locationData.province = location.province
                        locationData.city = location.city
                        locationData.district = location.district
                        locationData.state = 1
                        locationData.code = location.adCode
                    }
                    // Without setChanged, Observable.notifyObservers does nothing, so each branch
                    // marks the change first.
                    setChanged()
                    notifyObservers()
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e(
                        "LocationUtils", "location Error" + ", ErrCode:"
                        + location.errorCode + ", errInfo:"
                        + location.errorInfo
                )
                locationData.state = 0
                setChanged()
                notifyObservers()
            }
        }
        // The stop runs after every callback, null included, so the next restartLocation starts a
        // fresh request.
        mLocationClient?.stopLocation()
    }

    init {
        initLocation()
    }

    private fun initLocation() {
        //初始化client
        mLocationClient = AMapLocationClient(AppContextHolder.instance)
        mLocationClient.setLocationListener(locationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // One fix is delivered per start, so restartLocation must be called again for each new
        // reading.
        mLocationOption.isOnceLocation = true
        mLocationOption.isOnceLocationLatest = true
        mLocationOption.isNeedAddress = true
        // The HTTP timeout is 10 × 1000 = 10000 ms.
        mLocationOption.setHttpTimeOut(10 * 1000.toLong())
        mLocationClient.setLocationOption(mLocationOption)
    }


    fun registerObserver(o: Observer) {
        addObserver(o)
    }

    /**
     * Stopping before starting drops any request already in flight.
     */
    fun restartLocation() {
        //启动定位
        mLocationClient?.run {
            stopLocation()
            startLocation()
        }
    }

    companion object {
        /**
         * The first access constructs the object, which runs initLocation. The SYNCHRONIZED mode
         * keeps this to one construction across threads.
         */
        val instance: LocationObservable by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationObservable() }

        init {
            // Returning true from the callback marks each message as handled.
            Handler(Looper.getMainLooper()) { msg ->

                when (msg.what) {
                    1 -> {
                        instance.locationData.state = 0
                        instance.setChanged()
                        instance.notifyObservers()
                    }
                    2 -> {
                        // The cast throws if obj is not an IpLocation, and the !! below throws
                        // when LocationCache has no name for the cid.
                        val reply = msg.obj as IpLocation
                        val cid = reply.cid
                        val cityName = LocationCache.getCityName(cid)!!
                        Log.e("LocationUtils==", cityName)
                        // Only state and city change here, so province, district and code keep
                        // their earlier values.
                        instance.locationData.state = 1
                        instance.locationData.city = cityName
                        instance.setChanged()
                        instance.notifyObservers()
                    }
                }

                return@Handler true
            }
        }
    }

}
