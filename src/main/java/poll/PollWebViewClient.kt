/*
 * A WebViewClient whose only change is its URL handling.
 */
package poll

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the poll's own pages inside the WebView instead of handing links to a browser.
 */
class PollWebViewClient : WebViewClient() {
    /**
     * Returning false lets the WebView load every URL it navigates to itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
}
