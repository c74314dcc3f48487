/*
 * Runs when the permission explanation is confirmed: it requests the Mine activity's location
 * permissions. RxPermissions emits true only when all of them are granted; true starts locating,
 * and a refusal shows the permission dialog again.
 */
package com.fentavik.lluiok.feedback

import app.ui.dialog.PermissionDialog
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 定位权限说明弹窗确认：申请定位权限，允许则开始定位，拒绝则提示去设置
 */
class LocationPermissionListener(private val activity: MineActivity) : PermissionDialog.Listener {
    override fun onConfirm() {
        RxPermissions(activity).request(*activity.locationPermissions).subscribe { granted ->
            if (granted) activity.startLocating() else activity.showPermissionDialog()
        }
    }
}
