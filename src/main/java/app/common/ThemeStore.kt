package app.common

import app.location.effetentorg.R
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object ThemeStore {
    private val gson by lazy { Gson() }

    fun currentTheme(): Int {
        return MMKV.defaultMMKV().getInt("theme", R.style.THEME)
    }
}
