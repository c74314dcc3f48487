// Stub replacing PersistentCookieJar's SetCookieCache: in-memory cookies, one per name/domain/path.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(list: Collection<Cookie>) = list.forEach { cookies[key(it)] = it }

    fun all(): List<Cookie> = cookies.values.toList()

    fun removeExpired(now: Long): List<Cookie> {
        val expired = cookies.values.filter { it.expiresAt < now }
        expired.forEach { cookies.remove(key(it)) }
        return expired
    }

    companion object {
        /**
         * The library's cookie identity also compares the secure and host-only flags.
         */
        fun key(c: Cookie) = "${c.name}|${c.domain}|${c.path}"
    }
}
