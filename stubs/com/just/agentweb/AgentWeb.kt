// Stand-in for AgentWeb (not served on Maven Central): builds a WebView with a progress bar and an
// error page inside the given parent. Only the builder chain WebActivity calls.
package com.just.agentweb

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/** The built page: its WebView sits in the parent given to setAgentWebParent. */
class AgentWeb internal constructor(val webView: WebView) {

    companion object {
        @JvmStatic
        fun with(activity: Activity): AgentBuilder = AgentBuilder(activity)
    }

    class AgentBuilder internal constructor(private val activity: Activity) {
        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams): IndicatorBuilder =
            IndicatorBuilder(WebSetup(activity, parent, layoutParams))
    }

    class IndicatorBuilder internal constructor(private val setup: WebSetup) {
        /** A thin progress bar of this colour along the top while a page loads. */
        fun useDefaultIndicator(@ColorInt color: Int): CommonBuilder {
            setup.indicatorColor = color
            return CommonBuilder(setup)
        }
    }

    class CommonBuilder internal constructor(private val setup: WebSetup) {
        /** Shows layoutRes over the page when the main frame fails; a click on reloadId (-1: none) reloads. */
        fun setMainFrameErrorView(@LayoutRes layoutRes: Int, @IdRes reloadId: Int): CommonBuilder {
            setup.errorLayout = layoutRes
            setup.errorReloadId = reloadId
            return this
        }

        /** Links with a scheme the WebView cannot load are dropped instead of handed to other apps. */
        fun interceptUnkownUrl(): CommonBuilder {
            setup.interceptUnknownUrl = true
            return this
        }

        /** Creates the WebView and adds it to the parent. */
        fun createAgentWeb(): PreAgentWeb = PreAgentWeb(setup.create())
    }
}
