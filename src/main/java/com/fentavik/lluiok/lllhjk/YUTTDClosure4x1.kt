package com.fentavik.lluiok.lllhjk

import app.ui.dialog.PrivacyAgreementView

class YUTTDClosure4x1(private val owner: YUTTD) : () -> Unit {
    override fun invoke() {
        val dialog = owner.privacyDialog ?: PrivacyAgreementView(owner).also { owner.privacyDialog = it }
        dialog.setAgreeListener(YUTTDClosure4x1x1(owner))
        dialog.show()
    }
}
