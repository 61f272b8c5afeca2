/*
 * Dialog fragment that shows the send-notice web page for one event. onCreate reads eventId from
 * the arguments, and onCreateView inflates the layout. onViewCreated wires the back button, then
 * reads a stored auth token. Only if a token exists does it build a URL from the token, eventId,
 * night-mode theme and language, resolve it through ServerSetting and load it into the WebView. It
 * also attaches NoticeWebViewClient and a JsBridge named MobileAppFunction. Views are looked up
 * through viewCache, which is only valid between onViewCreated and onDestroyView.
 */
package app.notice;

import app.eventsync.ServerSetting;

import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import app.chat.ClickHandler;
import app.core.JsBridge;
import app.core.LanguagePrefs;
import app.dialogs.BaseDialogFragment;
import app.eventsync.InviteConfig;
import app.events4.Sentinels;
import kotlin.jvm.internal.Intrinsics;

import com.sylatia.youevents.R;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class SendNoticeFragment extends BaseDialogFragment {
    public static final Companion companion = new Companion();
    public Integer eventId;
    /**
     * Maps a view id to the View found for it. Filled lazily by findCachedView and emptied by
     * clearEntries and onDestroyView.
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
        // Returns null before the root view exists or when the id is absent. Misses are not
        // stored, so a later call looks again.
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
        if (arguments != null) {
            // -1 is the absent marker, so a missing key and a stored value of -1 both leave
            // eventId null.
            int i = arguments.getInt("eventId", -1);
            this.eventId = i != -1 ? Integer.valueOf(i) : null;
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_send_notice, viewGroup, false);
    }

    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing prevents views from the destroyed hierarchy being returned after the view is
        // recreated.
        this.viewCache.clear();
    }

    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((ImageButton) findCachedView(R.id.backButton)).setOnClickListener(new ClickHandler(this, 16));
        // Without a token the whole block is skipped: no client, no bridge, nothing loaded, and
        // JavaScript stays off.
        String string = requireContext().getSharedPreferences("auth_data", 0).getString("auth_token", (String) null);
        if (string != null) {
            // Acquires and releases the lock without doing any work.
            synchronized (Sentinels.INSTANCE) {
            }
            int i = 0;
            // Masks the night-mode bits of uiMode; theme becomes 1 only in night mode. For
            // example, 33 & 48 = 32 gives 1, while 17 & 48 = 16 gives 0.
            if ((requireContext().getResources().getConfiguration().uiMode & 48) == 32) {
                i = 1;
            }
            String language2 = new LanguagePrefs(requireContext()).getLanguage2();
            // Throws NullPointerException before any loading if eventInviteUrl() returns null.
            Objects.requireNonNull(InviteConfig.Companion.eventInviteUrl());
            // Example: token abc, eventId 7, night mode and language en give
            // ...SendNotice?authtoken=abc&eventId=7&theme=1&lang=en before resolving.
            String noticeUrl = "https://events-portal.example/Json/SendNotice?authtoken=" + string + "&eventId=" + this.eventId + "&theme=" + i + "&lang=" + language2;
            ((WebView) findCachedView(R.id.webView)).setWebViewClient(new NoticeWebViewClient());
            ((WebView) findCachedView(R.id.webView)).addJavascriptInterface(new JsBridge(requireContext(), null, null, 6), "MobileAppFunction");
            ((WebView) findCachedView(R.id.webView)).loadUrl(ServerSetting.resolve(noticeUrl));
            // Static, process-wide setting: it enables remote debugging for every WebView, but
            // only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((requireContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            WebSettings settings = ((WebView) findCachedView(R.id.webView)).getSettings();
            Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
            // JavaScript is needed for the page script and for its calls to the MobileAppFunction
            // bridge.
            settings.setJavaScriptEnabled(true);
        }
    }
}
