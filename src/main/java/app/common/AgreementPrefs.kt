package app.common

import com.blankj.utilcode.util.SPUtils as KeyValueStore

object AgreementPrefs {
    var isAgreed: Boolean
        get() = KeyValueStore.getInstance("app_config").getBoolean("agreement_status", false)
        set(value) {
            KeyValueStore.getInstance("app_config").put("agreement_status", value)
        }
}
