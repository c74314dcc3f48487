package app.common

import app.location.util.KeyValueStore

object AgreementPrefs {
    var isAgreed: Boolean
        get() = KeyValueStore.open("app_config").getBoolean("agreement_status", false)
        set(value) {
            KeyValueStore.open("app_config").putBoolean("agreement_status", value)
        }
}
