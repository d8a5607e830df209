// Stand-in for Baidu push (not served on Maven Central), a cloud service: nothing is registered or
// sent anywhere. Only startWork/stopWork.
package com.baidu.android.pushservice

import android.content.Context

object PushManager {

    @JvmStatic
    fun startWork(context: Context, loginType: Int, apiKey: String?) {
    }

    @JvmStatic
    fun stopWork(context: Context) {
    }
}
