package app.util

import android.os.SystemClock
import android.view.View
import java.lang.ref.WeakReference

/**
 * Drops repeated taps: a second click on the same view within a short window is a fast click.
 */
object ClickUtils {
    private const val MIN_INTERVAL = 500L

    private var lastView: WeakReference<View>? = null
    private var lastClickTime = 0L

    /** True when [v] is clicked again less than MIN_INTERVAL ms after its last accepted click. */
    @JvmStatic
    fun isFastClick(v: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A click on a different view is never fast and becomes the tracked one.
        if (lastView?.get() === v && now - lastClickTime < MIN_INTERVAL) return true
        // A weak reference, so the tracked view can still be garbage collected.
        lastView = WeakReference(v)
        lastClickTime = now
        return false
    }
}
