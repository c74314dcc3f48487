/*
 * Callbacks for the location settings dialog: confirm opens the system location settings, and
 * cancel shows a toast asking the user to pick a city by hand.
 */
package com.fentavik.lluiok.feedback

import android.content.Intent
import android.provider.Settings
import app.location.util.ToastUtils
import com.weather.app.home.search.dialog.LocationSettingsDialog

/**
 * 打开系统定位开关弹窗的回调
 */
class LocationSettingsListener(private val activity: MineActivity) : LocationSettingsDialog.Listener {
    override fun onConfirm() {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun onCancel() {
        ToastUtils.show("请手动选择城市")
    }
}
