package app.common.core

import android.content.pm.ApplicationInfo
import com.quarevel.alliance.App

/**
 * App-wide flags: DEBUG is true for a debuggable build.
 */
object AppFlags {
    /**
     * Read from App.instance on each access, so it is valid only after App.onCreate has run.
     */
    val DEBUG: Boolean
        get() = App.instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
