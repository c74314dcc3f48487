/*
 * A no-argument callback that has WebLauncher open the privacy agreement page under its title.
 */
package com.fentavik.lluiok.lllhjk

import app.ui.core.browser.WebLauncher

class PrivacyPageOpener(private val owner: PolicyActivity) : () -> Unit {
    override fun invoke() {
        WebLauncher.launch(owner, "privacy_agreement", "隐私协议")
    }
}
