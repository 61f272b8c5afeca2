package app.core

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A WebView client for pages that reach the app's script bridge: a page of [host] stays in the
 * WebView, a page of another host opens in the browser, away from the bridge.
 */
open class SameHostWebViewClient(private val fragment: Fragment, private val host: String?) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val target = request?.url ?: return false
        return request.isForMainFrame && openOutside(target)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return url != null && openOutside(Uri.parse(url))
    }

    private fun openOutside(target: Uri): Boolean {
        if (target.host == host) return false
        fragment.startActivity(Intent(Intent.ACTION_VIEW, target))
        return true
    }
}
