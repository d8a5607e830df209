// Stand-in for Baidu push (not served on Maven Central): keeps the debug-mode switch MainActivity sets.
package com.baidu.android.pushservice

object PushSettings {

    @Volatile
    private var debugMode = false

    fun isDebugMode(): Boolean = debugMode

    @JvmStatic
    fun enableDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }
}
