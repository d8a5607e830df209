// Stand-in for Baidu push (not served on Maven Central): the debug-mode switch MainActivity sets,
// which changes nothing here.
package com.baidu.android.pushservice

object PushSettings {

    @JvmStatic
    fun enableDebugMode(debugMode: Boolean) {
    }
}
