package app.core.common.util

import android.util.Log

/**
 * Debug logging under the app's tag.
 */
object LogUtil {
    private const val TAG = "Alliance"

    @JvmStatic
    fun d(message: String) {
        // Not gated on AppFlags.DEBUG, so this also logs in release builds.
        Log.d(TAG, message)
    }
}
