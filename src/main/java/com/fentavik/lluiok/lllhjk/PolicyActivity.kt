/*
 * Agreements page where each entry builds a one-shot opener action on this activity and runs it.
 * The two dialog fields start as null and can be set from outside the class. onDisclaimerConfirmed
 * closes the stored disclaimer.
 */
package com.fentavik.lluiok.lllhjk

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.common.click
import app.ui.dialog.DisclaimerDialog
import app.ui.dialog.PrivacyAgreementView
import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity

/** Agreements page (协议政策): revoke consent, detailed list, privacy policy, SDK list, disclaimer. */
class PolicyActivity : BaseActivity() {
    var privacyDialog: PrivacyAgreementView? = null
    var disclaimerDialog: DisclaimerDialog? = null

    override fun getLayoutId(): Int = R.layout.start_activity_policy

    override fun initView(bundle: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "协议政策"
        findViewById<ImageView>(R.id.iv_back).click { finish() }
        findViewById<TextView>(R.id.tv_revoke).click { RevokeDialogOpener(this)() }
        findViewById<TextView>(R.id.tv_detailed_list).click { DetailedListPageOpener(this)() }
        findViewById<TextView>(R.id.tv_privacy).click { PrivacyPageOpener(this)() }
        findViewById<TextView>(R.id.tv_sdk_list).click { SdkListPageOpener(this)() }
        findViewById<TextView>(R.id.tv_disclaimer).click { DisclaimerDialogOpener(this)() }
    }

    /**
     * Nothing to load, because every entry on this page is static.
     */
    override fun loadData() {
    }

    /**
     * Does nothing when no disclaimer dialog has been stored.
     */
    fun onDisclaimerConfirmed() {
        disclaimerDialog?.dismiss()
    }
}
