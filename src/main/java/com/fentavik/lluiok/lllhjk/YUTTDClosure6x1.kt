package com.fentavik.lluiok.lllhjk

import app.ui.core.browser.WebLauncher

class YUTTDClosure6x1(private val owner: YUTTD) : () -> Unit {
    override fun invoke() {
        WebLauncher.launch(owner, "privacy_agreement", "隐私协议")
    }
}
