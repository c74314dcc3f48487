/*
 * Passes the disclaimer dialog's confirm event back to the owning PolicyActivity.
 */
package com.fentavik.lluiok.lllhjk

import app.ui.dialog.DisclaimerDialog

class DisclaimerConfirmListener(private val owner: PolicyActivity) : DisclaimerDialog.Listener {
    override fun onConfirm() {
        owner.onDisclaimerConfirmed()
    }
}
