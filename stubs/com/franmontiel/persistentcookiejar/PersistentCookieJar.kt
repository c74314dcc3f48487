// Stub replacing com.franmontiel:PersistentCookieJar (JitPack only, not served): an okhttp3.CookieJar
// kept in memory (SetCookieCache) and in SharedPreferences (SharedPrefsCookiePersistor).
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The library's constructor takes its CookieCache and CookiePersistor interfaces, not these two
 * classes.
 */
class PersistentCookieJar(private val cache: SetCookieCache, private val persistor: SharedPrefsCookiePersistor) : CookieJar {
    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveAll(cookies.filter { it.persistent })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val expired = cache.removeExpired(System.currentTimeMillis())
        persistor.removeAll(expired)
        return cache.all().filter { it.matches(url) }
    }
}
