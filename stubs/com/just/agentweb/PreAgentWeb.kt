// Stand-in for AgentWeb (not served on Maven Central): the created WebView before its first page.
// Only ready() and go(url), which WebActivity calls.
package com.just.agentweb

import android.webkit.WebView

class PreAgentWeb internal constructor(private val webView: WebView) {

    private var ready = false

    /** Turns on JavaScript and DOM storage, as pages made for phones expect. */
    fun ready(): PreAgentWeb {
        if (!ready) {
            ready = true
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
        }
        return this
    }

    /** Loads url (a null or empty one loads a blank page). */
    fun go(url: String?): AgentWeb {
        ready()
        webView.loadUrl(if (url.isNullOrEmpty()) "about:blank" else url)
        return AgentWeb(webView)
    }
}
