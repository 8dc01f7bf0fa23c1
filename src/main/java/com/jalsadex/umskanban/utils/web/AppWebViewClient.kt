package com.jalsadex.umskanban.utils.web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Calls onError only when the page itself fails to load, not a sub-resource.
 */
class AppWebViewClient(private val onError: (url: String?, description: String?) -> Unit) : WebViewClient() {

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) onError(request.url?.toString(), error?.description?.toString())
    }

    /** Before API 23 this form is called, for the main frame only. */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        onError(failingUrl, description)
    }
}
