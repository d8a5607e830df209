// Stand-in for AgentWeb (not served on Maven Central): what the builder chain collected, and the
// views it makes from it (a frame holding the WebView, the progress bar and the error page).
package com.just.agentweb

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Builds a frame holding the WebView, a 3dp progress bar when indicatorColor is set, and an error
 * page inflated on the first main-frame error. The bar shows while progress is 0 to 99. Each page
 * start hides the error, and links with other schemes go to handleUnknown. If the activity is a
 * LifecycleOwner, its destruction removes the frame and destroys the WebView.
 */
internal class WebSetup(
    private val activity: Activity,
    private val parent: ViewGroup,
    private val layoutParams: ViewGroup.LayoutParams
) {
    var indicatorColor: Int? = null
    var errorLayout: Int = 0
    var errorReloadId: Int = -1
    var interceptUnknownUrl = false

    private val loadableSchemes = setOf("http", "https", "about", "file", "data", "javascript")

    fun create(): WebView {
        val frame = FrameLayout(activity)
        val webView = WebView(activity)
        frame.addView(webView, FrameLayout.LayoutParams(MATCH, MATCH))

        val bar = indicatorColor?.let { color ->
            ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                progressTintList = ColorStateList.valueOf(color)
                visibility = View.GONE
                val height = (3 * activity.resources.displayMetrics.density).toInt().coerceAtLeast(1)
                frame.addView(this, FrameLayout.LayoutParams(MATCH, height))
            }
        }
        var errorView: View? = null

        fun hideError() {
            errorView?.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }

        fun showError() {
            if (errorLayout == 0) return
            val view = errorView ?: LayoutInflater.from(activity).inflate(errorLayout, frame, false).also {
                frame.addView(it)
                errorView = it
                if (errorReloadId != -1) {
                    it.findViewById<View>(errorReloadId)?.setOnClickListener {
                        hideError()
                        webView.reload()
                    }
                }
            }
            view.visibility = View.VISIBLE
            webView.visibility = View.INVISIBLE
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                bar?.progress = newProgress
                bar?.visibility = if (newProgress in 0..99) View.VISIBLE else View.GONE
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                hideError()
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                // The framework calls this one for main-frame errors only.
                showError()
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUnknown(request.url)
        }

        parent.addView(frame, layoutParams)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                (frame.parent as? ViewGroup)?.removeView(frame)
                webView.destroy()
            }
        })
        return webView
    }

    /** true when the WebView must not load the link itself. */
    private fun handleUnknown(uri: Uri): Boolean {
        if (uri.scheme?.lowercase() in loadableSchemes) return false
        if (!interceptUnknownUrl) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        return true
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
