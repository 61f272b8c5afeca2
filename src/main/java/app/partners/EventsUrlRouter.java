package app.partners;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import app.backnav.BackHandler;
import app.core.LanguagePrefs;
import app.dialogs.AppUtil;
import app.eventsync.FragmentHelpers;
import app.events4.AppState;
import app.events4.Sentinels;
import app.filter.FilterFragment;
import app.filter.SelectionListener;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import text.StringConcat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Builds authenticated portal URLs and handles filter and back navigation.
 */
public final class EventsUrlRouter implements SponsorUrlProvider, SelectionListener, BackHandler {
    public MainActivity activity;

    public EventsUrlRouter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String buildSponsorsUrl(int eventId) {
        MainActivity mainActivity = this.activity;
        int theme = 0;
        String token = AppUtil.readPreference(mainActivity, "context", "auth_data", 0, "auth_token", (String) null);
        if (token != null) {
            // Only acquires and releases the shared lock.
            synchronized (Sentinels.marker) {
            }
            MainActivity context = this.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            // Night mode gives theme 1, otherwise 0; 48 masks the night bits of uiMode and 32 is
            // the night value.
            if ((context.getResources().getConfiguration().uiMode & 48) == 32) {
                theme = 1;
            }
            String language = new LanguagePrefs(this.activity).getLanguage();
            AppState appState;
            // The token is written to the shared state under its lock, then read back below
            // without the lock.
            synchronized (AppState.lock) {
                appState = AppState.shared;
                appState.authtoken = token;
            }
            StringBuilder builder = StringConcat.newBuilder("https://portal.example/JSON/EventSponsorsView?eventId=", eventId,
                    "&authtoken=");
            String authtoken = appState.authtoken;
            if (authtoken == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                throw null;
            }
            // With eventId 5, theme 1 and language "en" this gives
            // ...EventSponsorsView?eventId=5&authtoken=<token>&theme=1&lang=en.
            return builder.append(authtoken).append("&theme=").append(theme).append("&lang=").append(language).toString();
        }
        return null;
    }

    @Override
    public String buildAbsoluteUrl(String linkUrl) {
        Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
        String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String) null);
        if (token != null) {
            // linkUrl is appended directly after the host, so it must start with "/" and already
            // contain a query, because "&lang=" follows it.
            return "https://portal.example" + linkUrl + "&lang=" + new LanguagePrefs(this.activity).getLanguage() + "&authtoken=" + token;
        }
        return null;
    }

    @Override
    public void onReset() {
        this.activity.getSupportFragmentManager().U();
    }

    @Override
    public void onSelectionChanged(Pair groupName, Set selectedItems) {
        BackStackRecord fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        FilterFragment.Companion companion = FilterFragment.Companion;
        FilterFragment filterFragment = new FilterFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ARG_TITLE", (String) groupName.first);
        // groupName.second must be a Collection of strings; it becomes the list of offered values.
        arguments.putStringArrayList("ARG_VALUE", new ArrayList((Collection) groupName.second));
        arguments.putStringArrayList("ARG_CHECKED", new ArrayList(selectedItems));
        filterFragment.K3(arguments);
        fragmentTransaction.doAddOp(R.id.fragmentContainer, (Fragment) filterFragment, (String) null, 1);
        fragmentTransaction.addToBackStack("eventsFilter");
        fragmentTransaction.d();
    }

    @Override
    public void onBack() {
        this.activity.getSupportFragmentManager().U();
    }
}
