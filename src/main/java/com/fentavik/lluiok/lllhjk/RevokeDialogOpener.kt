/*
 * Shows the privacy agreement view, built once and cached on the activity, with its agree action
 * handled by RevokeConsentListener.
 */
package com.fentavik.lluiok.lllhjk

import app.ui.dialog.PrivacyAgreementView

class RevokeDialogOpener(private val owner: PolicyActivity) : () -> Unit {
    override fun invoke() {
        val dialog = owner.privacyDialog ?: PrivacyAgreementView(owner).also { owner.privacyDialog = it }
        dialog.setAgreeListener(RevokeConsentListener(owner))
        dialog.show()
    }
}
