package com.fentavik.lluiok.lllhjk

import app.ui.core.browser.WebLauncher

class YUTTDClosure7x1(private val owner: YUTTD) : () -> Unit {
    override fun invoke() {
        WebLauncher.launch(owner, "sdk_list_agreement", "第三方SDK列表")
    }
}
