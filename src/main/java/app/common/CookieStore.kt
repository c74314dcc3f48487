/*
 * Holds one cookie jar for the whole process, which caches cookies in memory and saves them to
 * SharedPreferences so they survive restarts.
 */
package app.common

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.app.base.AppContextHolder

object CookieStore {
    /**
     * The object reads AppContextHolder.appContext when it is first used, so that context must
     * already be set by then.
     */
    private val cookiePersistor = SharedPrefsCookiePersistor(AppContextHolder.appContext)
    val cookieJar = PersistentCookieJar(SetCookieCache(), cookiePersistor)
}
