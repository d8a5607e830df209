package app.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Immersive status bar: the content is drawn under a transparent status bar (the title bars add
 * its height themselves), with dark icons for the white title bars or light ones over a coloured
 * header.
 */
object ActivityInitHelper {

    /** The usual style: transparent status bar with dark icons. */
    @JvmStatic
    fun init(activity: Activity) {
        applyStatusBar(activity, true)
    }

    /** Light icons, for the main tabs with a coloured header (home and mine). */
    @JvmStatic
    fun applyPrimaryStyle(activity: Activity) {
        applyStatusBar(activity, false)
    }

    /** Dark icons, for the main tabs with a white header. */
    @JvmStatic
    fun applySecondaryStyle(activity: Activity) {
        applyStatusBar(activity, true)
    }

    /** The status bar height in px, or 0 when the system does not say. */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 0
    }

    private fun applyStatusBar(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        // statusBarColor has no effect while the translucent flag is set, so that flag is cleared
        // and the bar background flag is added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Lays the content out under the status bar; LAYOUT_STABLE keeps the insets fixed when the
        // bars change.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // LIGHT_STATUS_BAR gives dark icons; without it the icons are light.
        if (darkIcons) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}
