/*
 * Shows the disclaimer dialog, creating it only on first use and storing it on the activity so
 * later calls reuse it.
 */
package com.fentavik.lluiok.lllhjk

import app.ui.dialog.DisclaimerDialog

class DisclaimerDialogOpener(private val owner: PolicyActivity) : () -> Unit {
    override fun invoke() {
        val dialog = owner.disclaimerDialog
            ?: DisclaimerDialog(owner, 0).also { owner.disclaimerDialog = it }
        // A new listener is attached on every show.
        dialog.setListener(DisclaimerConfirmListener(owner))
        dialog.show()
    }
}
