package com.quarevel.alliance

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quarevel.alliance.ui.GuideActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part of README's start command: starts App and the launcher GuideActivity in
 * Robolectric, follows the screens it opens, and prints the screen that shows and its visible
 * texts. The backend is the one alliance.api.url names (the stand-in in stubs/backend).
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Each newly started screen becomes the current one until nothing more is started. The
        // last screen is the one printed.
        while (true) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(screen, next).setup().get()
            // Twenty rounds of 100 ms idling plus a real 50 ms sleep let posted work and network
            // answers from other threads arrive.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        }
        println("screen: " + activity.javaClass.name)
        texts(activity.window.decorView).forEach { println("  " + it) }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views are skipped together with their children.
        !view.isShown -> emptyList()
        // Blank text falls back to the hint, shown in brackets. When both are missing, nothing is
        // listed.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString()?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
