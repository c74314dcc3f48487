/*
 * An overlay that inflates dialog_loading at 0.3 of the width and ignores touches outside it,
 * using BaseOverlay's layout, width and initView hooks.
 */
package com.ui.dialog

import android.app.Activity
import app.ui.dialog.BaseOverlay
import com.dh.weather.mixed.R

/** Spinner shown while the air tab locates. */
class LoadingDialog(activity: Activity) : BaseOverlay(activity) {

    override fun getLayoutId() = R.layout.dialog_loading

    override fun getWidthPercent() = 0.3f

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }
}
