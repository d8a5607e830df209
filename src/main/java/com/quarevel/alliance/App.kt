package com.quarevel.alliance

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import app.network.RetrofitClient

/**
 * The Application named in the manifest: starts what is app-wide.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        RetrofitClient.init(this, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }

    companion object {
        lateinit var instance: App

        val context: Context
            get() = instance.applicationContext
    }
}
