/*
 * Wraps one private SharedPreferences file. init opens it, get and put pick the typed accessor
 * from the value's runtime type, and remove deletes a key. init must run before get or put,
 * because prefs is lateinit.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences; set up once from App.
 */
object SpHelper {
    private const val FILE_NAME = "alliance"
    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    /** The stored value of the default's type, or the default when nothing is stored. */
    @JvmStatic
    fun get(key: String, default: Any): Any = when (default) {
        is String -> prefs.getString(key, default) ?: default
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default.toString()) ?: default
    }

    /**
     * Types other than those listed are stored as their toString text; e.g. a Double 2.5 is saved
     * as the string "2.5", and get with a Double default then returns that String.
     */
    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background; get sees the new value at once.
        editor.apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        // Opens the same file by name through the given context, so it does not depend on prefs
        // being set up.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
