/*
 * Reads the theme style id saved under the key "theme" in the default MMKV, falling back to
 * R.style.THEME.
 */
package app.common

import com.dh.weather.mixed.R
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object ThemeStore {
    private val gson by lazy { Gson() }

    fun currentTheme(): Int {
        return MMKV.defaultMMKV().getInt("theme", R.style.THEME)
    }
}
