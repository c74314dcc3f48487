/*
 * A no-argument callback that has WebLauncher open the detailed personal-information list page
 * under its title.
 */
package com.fentavik.lluiok.lllhjk

import app.ui.core.browser.WebLauncher

class DetailedListPageOpener(private val owner: PolicyActivity) : () -> Unit {
    override fun invoke() {
        WebLauncher.launch(owner, "detailed_list_agreement", "收集个人信息明示清单")
    }
}
