/*
 * WebView client for the notice page. After each page finishes loading, it injects a style rule
 * that sets the body font to 15px. When loading fails for the main frame, it stops loading and
 * hides the WebView. Errors for subresources such as images or scripts leave the page untouched.
 */
package app.notice;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui2.ViewUtilsKt;

public final class NoticeWebViewClient extends WebViewClient {
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (webView != null) {
            webView.evaluateJavascript("var style = document.createElement('style'); style.innerHTML = 'body { font-size: 15px; }'; document.head.appendChild(style);", null);
        }
    }

    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // A null request is treated like a main-frame error and falls through to stopping and
        // hiding.
        if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
            return;
        }
        if (webView != null) {
            webView.stopLoading();
        }
        if (webView != null) {
            ViewUtilsKt.hide(webView);
        }
    }
}
