/*
 * After the user agrees to revoke consent, this listener clears all stored preference data, marks
 * consent as not given and finishes every activity in the stack.
 */
package com.fentavik.lluiok.lllhjk

import android.content.Context
import app.common.AgreementPrefs
import app.ui.dialog.PrivacyAgreementView
import com.blankj.utilcode.util.SPStaticUtils
import common.base.util.ActivityStack
import java.io.File

/** Revoke consent: clears every stored preference file and the consent, then closes all pages. */
class RevokeConsentListener(private val owner: PolicyActivity) : PrivacyAgreementView.AgreeListener {
    override fun onAgree() {
        File(owner.applicationInfo.dataDir, "shared_prefs").list()?.forEach {
            // Each file name ends in .xml; removing the suffix gives the name getSharedPreferences
            // expects. commit writes synchronously, so the data is cleared before the pages close.
            owner.getSharedPreferences(it.removeSuffix(".xml"), Context.MODE_PRIVATE).edit().clear().commit()
        }
        SPStaticUtils.clear(true)
        AgreementPrefs.isAgreed = false
        ActivityStack.getInstance().finishAll()
    }
}
