// Stand-in for PersistentCookieJar's persistor (not served): persistent cookies in SharedPreferences,
// stored as the Set-Cookie text under the cookie's key.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Stores each persistent cookie as its Set-Cookie text and reparses it against its key's URL,
 * where the library stores a serialized cookie.
 */
class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        val url = key.substringBefore('|').toHttpUrlOrNull() ?: return@mapNotNull null
        Cookie.parse(url, value as? String ?: return@mapNotNull null)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.putString(SetCookieCache.key(it), it.toString()) }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(SetCookieCache.key(it)) }
        editor.apply()
    }
}
