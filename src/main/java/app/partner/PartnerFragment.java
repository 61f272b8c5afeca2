/*
 * Shows a web page, named by the "url" fragment argument, inside a dialog fragment's WebView, with
 * a script bridge and an error label. onCreate reads the address, onCreateView inflates the
 * layout, and onViewCreated then wires the back button, the web client, the bridge and the page
 * load. Every view lookup goes through findCachedView, whose id-to-view map is emptied when the
 * view hierarchy is destroyed.
 */
package app.partner;

import app.eventsync.ServerSetting;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import accounts.PollsClickListener;

import app.core.JsBridge;
import app.core.SameHostWebViewClient;
import app.dialogs.BaseDialogFragment;
import app.ui2.ViewUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import com.sylatia.youevents.R;

import java.util.LinkedHashMap;

public final class PartnerFragment extends BaseDialogFragment {
    public static final Companion companion = new Companion();
    public String url;
    /**
     * Maps Integer view ids to views found under the current root view; it holds views only while
     * that root exists.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final class Companion {
    }

    @Override
    public final void clearEntries() {
        this.viewCache.clear();
    }

    // Finds a view under the fragment's root view and caches it by id.
    public final View findCachedView(int i) {
        // A hit returns the stored view at once. A miss searches the root view, and only a found
        // view is stored, so a missing id is searched again on each call. Without a root view the
        // result is null.
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            View currentFocus = getView();
            if (currentFocus != null) {
                view = currentFocus.findViewById(i);
                if (view != null) {
                    linkedHashMap.put(Integer.valueOf(i), view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        // Stays null when there are no arguments or no "url" key; then no page loads and the host
        // passed to the web client is null.
        this.url = arguments != null ? arguments.getString("url") : null;
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_partner, viewGroup, false);
    }

    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the torn-down hierarchy, so clearing makes later lookups find the
        // views of a recreated one.
        this.viewCache.clear();
    }

    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((ImageButton) findCachedView(R.id.backButton)).setOnClickListener(new PollsClickListener(this, 11));
        // Pages of another host than the sponsor's page open in the browser, away from the script bridge.
        String pageHost = this.url != null ? Uri.parse(ServerSetting.resolve(this.url)).getHost() : null;
        ((WebView) findCachedView(R.id.partnerWebView)).setWebViewClient(new SameHostWebViewClient(this, pageHost) {
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Runs after every finished page, including later navigations, so each one gets a
                // style rule setting the body font to 15px.
                if (webView != null) {
                    webView.evaluateJavascript("var style = document.createElement('style'); style.innerHTML = 'body { font-size: 15px; }'; document.head.appendChild(style);", null);
                }
            }

            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Failed subresources such as images are ignored; a null request is handled as a
                // main-frame failure.
                if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
                    return;
                }
                // For a failed main page the load stops, the WebView is hidden and the error label
                // is shown in its place.
                if (webView != null) {
                    webView.stopLoading();
                }
                if (webView != null) {
                    ViewUtilsKt.hide(webView);
                }
                TextView textView = (TextView) PartnerFragment.this.findCachedView(R.id.errorTV);
                if (textView != null) {
                    ViewUtilsKt.show(textView);
                }
            }
        });
        ((WebView) findCachedView(R.id.partnerWebView)).addJavascriptInterface(new JsBridge(requireContext(), null, null, 6), "MobileAppFunction");
        String partnerUrl = this.url;
        if (partnerUrl != null) {
            ((WebView) findCachedView(R.id.partnerWebView)).loadUrl(ServerSetting.resolve(partnerUrl));
        }
        WebSettings settings = ((WebView) findCachedView(R.id.partnerWebView)).getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "partnerWebView.settings");
        // Script must be enabled for the injected style script and for page calls into the bridge.
        settings.setJavaScriptEnabled(true);
    }
}
