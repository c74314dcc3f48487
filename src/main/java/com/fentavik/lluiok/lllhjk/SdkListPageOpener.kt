/*
 * A no-argument callback that has WebLauncher open the third-party SDK list page under its title.
 */
package com.fentavik.lluiok.lllhjk

import app.ui.core.browser.WebLauncher

class SdkListPageOpener(private val owner: PolicyActivity) : () -> Unit {
    override fun invoke() {
        WebLauncher.launch(owner, "sdk_list_agreement", "第三方SDK列表")
    }
}
