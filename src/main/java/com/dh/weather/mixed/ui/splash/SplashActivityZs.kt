/*
 * Splash screen that shows the agreement dialog on first use and then, after a 2000 ms delay,
 * opens either the city picker or the main screen. initView starts the agreement-link refresh
 * without waiting for it, then either schedules navigation at once or waits for the dialog's
 * answer. The delayed navigateTask runs jumpToTarget, which finishes this activity. onDestroy
 * removes pending callbacks, so leaving early cancels the jump.
 */
package com.dh.weather.mixed.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.fentavik.lluiok.MainActivity
import com.fentavik.lluiok.llopkk.BaseActivity
import com.weather.app.home.CitySelectActivity
import com.app.base.AppContextHolder
import app.base.common.ApiServiceFactory
import app.location.util.ChannelUtils
import app.location.util.LocationCache
import com.blankj.utilcode.util.SPStaticUtils
import app.common.AgreementPrefs
import app.ui.dialog.AgreementDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dh.weather.mixed.R

class SplashActivityZs : BaseActivity() {

    private val handler = Handler()
    /**
     * The task reads jumpTarget when it runs, not when it is built.
     */
    private val navigateTask = Runnable { jumpToTarget(jumpTarget) }
    private val mainHandler = Handler(Looper.getMainLooper())
    private var jumpTarget = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_splash_zs
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(navigateTask)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The back key is swallowed while this screen is showing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stores the agreement links under fixed preference keys for later use.
     */
    fun fetchAgreementList() {
        val channel = ChannelUtils.getChannelName(this)
        // For this channel name the links are written at once, with no network call.
        if (channel == "baidu") {
            SPStaticUtils.put("privacy_agreement", "https://h5.example/protocol-config/app/privacy.html")
            SPStaticUtils.put("user_agreement", "https://h5.example/protocol-config/app/user.html")
            SPStaticUtils.put("sdk_list_agreement", "https://h5.example/protocol-config/app/sdk_list.html")
            SPStaticUtils.put("detailed_list_agreement", "https://h5.example/protocol-config/app/detailed_list.html")
        } else {
            // Runs on an IO coroutine that nothing waits for, so navigation can happen before the
            // links are saved.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val api = ApiServiceFactory(2).create()
                    val resp = api.fetchProtocols()
                    // Only a 200 code updates the preferences. A null body, a null list or another
                    // code leaves the old values in place.
                    if (resp?.code == 200) {
                        val list = resp.data
                        if (list != null) {
                            // protocolType 1, 2, 7 and 8 map to the four keys (a "7" item goes to
                            // sdk_list_agreement). Other types are ignored. If two items share a
                            // type, the later one wins.
                            for (item in list) {
                                if (item?.protocolType?.toInt() == 1) {
                                    SPStaticUtils.put("privacy_agreement", item.protocolUrl)
                                }
                                if (item?.protocolType?.toInt() == 2) {
                                    SPStaticUtils.put("user_agreement", item.protocolUrl)
                                }
                                if (item?.protocolType?.toInt() == 7) {
                                    SPStaticUtils.put("sdk_list_agreement", item.protocolUrl)
                                }
                                if (item?.protocolType?.toInt() == 8) {
                                    SPStaticUtils.put("detailed_list_agreement", item.protocolUrl)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // on failure the stored agreement links stay as they were
                }
            }
        }
    }

    /**
     * Each call posts another copy of navigateTask. onDestroy removes all of them.
     */
    fun scheduleNavigation() {
        handler.postDelayed(navigateTask, 2000)
    }

    override fun initView(args: Bundle?) {
        fetchAgreementList()
        if (AgreementPrefs.isAgreed) {
            scheduleNavigation()
        } else {
            AgreementDialog.request(this, object : AgreementDialog.AgreementCallback {
                override fun onAccept() {
                    // The flag is set and the app context is initialised before navigation is
                    // scheduled, so the next launch skips the dialog.
                    AgreementPrefs.isAgreed = true
                    AppContextHolder.instance.init()
                    scheduleNavigation()
                }

                override fun onReject() {
                    finish()
                }
            })
        }
    }

    /**
     * An empty or null cached city list sends the user to city selection first. Otherwise
     * MainActivity is started with CLEAR_TOP. Either way the splash finishes.
     */
    fun jumpToTarget(index: Int) {
        val cities = LocationCache.getCityList()
        val empty = cities.isNullOrEmpty()
        if (empty) {
            val intent = Intent(this, CitySelectActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        finish()
    }

}
