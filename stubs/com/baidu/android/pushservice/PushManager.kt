// Stand-in for Baidu push (not served on Maven Central), a cloud service: keeps whether push was
// started and with which key; nothing is registered or sent anywhere. Only startWork/stopWork.
package com.baidu.android.pushservice

import android.content.Context

object PushManager {

    @Volatile
    private var started = false

    @Volatile
    private var loginType = 0

    @Volatile
    private var apiKey: String? = null

    fun isStarted(): Boolean = started

    fun getApiKey(): String? = apiKey

    fun getLoginType(): Int = loginType

    @JvmStatic
    fun startWork(context: Context, loginType: Int, apiKey: String?) {
        this.loginType = loginType
        this.apiKey = apiKey
        started = true
    }

    @JvmStatic
    fun stopWork(context: Context) {
        started = false
    }
}
