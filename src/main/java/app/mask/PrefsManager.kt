package app.mask

import android.content.Context
import app.util.SpHelper

/**
 * Boolean flags (the new-message dot) kept in the app's preferences through SpHelper, which App
 * sets up, so the context is not needed.
 */
class PrefsManager private constructor() {

    /** The flag stored under [key]; false when none is stored. */
    fun get(key: String): Any = SpHelper.get(key, false)

    /**
     * Types other than String, Boolean, Int, Long and Float are stored as their toString().
     */
    fun put(key: String, value: Any) {
        SpHelper.put(key, value)
    }

    companion object {
        private val instance = PrefsManager()

        /**
         * Ignores the context and always returns the same instance.
         */
        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context?): PrefsManager = instance
    }
}
