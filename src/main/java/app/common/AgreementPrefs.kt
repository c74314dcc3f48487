/*
 * Stores whether the agreement was accepted in the app_config SharedPreferences file; it reads
 * false until something stores true.
 */
package app.common

import com.blankj.utilcode.util.SPUtils

object AgreementPrefs {
    var isAgreed: Boolean
        get() = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)
        set(value) {
            SPUtils.getInstance("app_config").put("agreement_status", value)
        }
}
