/*
 * Sets up the app-wide singletons in onCreate, in an order that other code relies on.
 */
package com.quarevel.alliance

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import app.mask.CrashHandler
import app.model.initContext
import app.network.RetrofitClient
import app.util.SpHelper
import app.util.cache.ObjectCache

/**
 * The Application named in the manifest: starts what is app-wide.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is set first, because AppFlags and App.context read it.
        instance = this
        initContext = this
        // The preferences must be open before PrefsManager or any SpHelper caller runs.
        SpHelper.init(this)
        ObjectCache.get(this)
        CrashHandler.getInstance().init(this)
        // Uses the same debuggable test as AppFlags.DEBUG.
        RetrofitClient.init(this, applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }

    companion object {
        lateinit var instance: App

        /**
         * Valid only after onCreate has set instance.
         */
        val context: Context
            get() = instance.applicationContext
    }
}
