/*
 * Shows an event's check-in journal as a web page inside a dialog fragment. newInstance stores the
 * event id in the arguments, and onCreate reads it back into eventId. onViewCreated then builds
 * the page query from the saved auth token, that id, the night-mode flag and the chosen language,
 * and loads it into the web view. Views are looked up through findCachedView, which memoises
 * findViewById results in viewCache; onDestroy and clearEntries empty that cache.
 */
package app.checkin;

import app.eventsync.ServerSetting;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import app.core.JsBridge;
import app.core.LanguagePrefs;
import app.dialogs.BaseDialogFragment;
import app.eventsync.InviteConfig;
import app.events4.Sentinels;
import ui.listeners.ClickListener;
import com.sylatia.youevents.R;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class CheckInJournalFragment extends BaseDialogFragment {

    public static final Companion Companion = new Companion();

    public Integer eventId;

    /**
     * Maps a layout id to its view once found; only non-null lookups are stored, so a miss is
     * retried on the next call.
     */
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
    }

    /**
     * Returns the cached view for resId, else searches the fragment's root view and caches the
     * hit. Returns null before onCreateView has produced a root or when the id is not in the
     * layout; callers here cast and use the result at once, so they call it only after the view
     * exists.
     */
    public final View findCachedView(int resId) {
        LinkedHashMap<Integer, View> linkedHashMap = this.viewCache;
        View view = linkedHashMap.get(Integer.valueOf(resId));
        if (view == null) {
            View view2 = getView();
            View view3 = view2 == null ? null : view2.findViewById(resId);
            if (view3 != null) {
                linkedHashMap.put(Integer.valueOf(resId), view3);
                view = view3;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // -1 is the default for a missing key, so both an absent argument and an explicit
            // eventId of -1 leave eventId null.
            int id = arguments.getInt("eventId", -1);
            this.eventId = id != -1 ? Integer.valueOf(id) : null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_check_in_journal, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ((ImageButton) findCachedView(R.id.backButton)).setOnClickListener(new ClickListener(this, 2));
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("auth_data", 0);
        String string = sharedPreferences.getString("auth_token", null);
        // Without a stored token the web view is never configured or loaded, so the page stays
        // blank.
        if (string != null) {
            synchronized (Sentinels.INSTANCE) {
            }
            // 1 when the device is in night mode, 0 otherwise
            int requireUiMode = (requireContext().getResources().getConfiguration().uiMode & 0x30) == 32 ? 1 : 0;
            String language2 = new LanguagePrefs(requireContext()).getLanguage2();
            Objects.requireNonNull(InviteConfig.Companion.getInstance());
            // A null eventId is written into the query as the text null by string concatenation.
            String url = "https://events-portal.example/Json/CheckInJournal?authtoken=" + string + "&eventId=" + this.eventId
                    + "&theme=" + requireUiMode + "&lang=" + language2;
            ((WebView) findCachedView(R.id.webView)).setWebViewClient(new CheckInWebViewClient());
            int webViewId = R.id.webView;
            ((WebView) findCachedView(webViewId)).addJavascriptInterface(new JsBridge(requireContext(), null, null, 6), "MobileAppFunction");
            ((WebView) findCachedView(webViewId)).loadUrl(ServerSetting.resolve(url));
            // Remote debugging of web contents is turned on only when the app's manifest marks it
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((requireContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            WebSettings settings = ((WebView) findCachedView(webViewId)).getSettings();
            // JavaScript must be on for the page's own scripts and the MobileAppFunction bridge to
            // work.
            settings.setJavaScriptEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached views belong to the layout being torn down, so they are dropped rather than
        // kept for reuse.
        this.viewCache.clear();
    }

    @Override
    public void clearEntries() {
        this.viewCache.clear();
    }

    /**
     * The check-in journal of one event.
     */
    public static CheckInJournalFragment newInstance(int eventId) {
        CheckInJournalFragment fragment = new CheckInJournalFragment();
        Bundle arguments = new Bundle();
        // The id is stored under the same key that onCreate reads, so it is restored when the
        // fragment is recreated.
        arguments.putInt("eventId", eventId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
