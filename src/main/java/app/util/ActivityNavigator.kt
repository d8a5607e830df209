package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts activities and keeps the stack of live ones (registered by BaseActivity), so that
 * logging out can finish them all.
 */
object ActivityNavigator {
    private val activities = mutableListOf<Activity>()

    @JvmStatic
    fun register(activity: Activity) {
        activities.add(activity)
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every registered activity. */
    @JvmStatic
    fun finishAll() {
        // Iterates a copy, since finishing an activity can lead to unregister changing the list.
        activities.toList().forEach { it.finish() }
        // Cleared afterwards, so no activity stays referenced even if an unregister is missed.
        activities.clear()
    }

    @JvmStatic
    fun startActivity(context: Context, cls: Class<out Activity>) {
        context.startActivity(Intent(context, cls))
    }
}
