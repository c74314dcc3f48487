// Stub replacing PersistentCookieJar's SharedPrefsCookiePersistor: persistent cookies kept in SharedPreferences
// as "url\nSet-Cookie header".
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.values.mapNotNull { v ->
        val parts = (v as? String)?.split("\n", limit = 2) ?: return@mapNotNull null
        parts[0].toHttpUrlOrNull()?.let { Cookie.parse(it, parts.getOrElse(1) { "" }) }
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val edit = prefs.edit()
        // The library stores an encoded serialized cookie here, under its own key, not the header
        // text.
        cookies.forEach { edit.putString(SetCookieCache.key(it), "https://${it.domain}${it.path}\n$it") }
        edit.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val edit = prefs.edit()
        cookies.forEach { edit.remove(SetCookieCache.key(it)) }
        edit.apply()
    }
}
