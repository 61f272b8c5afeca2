/*
 * Builds authenticated web URLs for the sponsors screen and handles the filter and back callbacks
 * of the events list. Both URL builders read the auth token from the auth_data preferences and
 * return null when none is stored, which SponsorsPresenter treats as nothing to show.
 * buildSponsorsUrl also records the token in the shared AppState under its lock. It takes its
 * theme and language parameters from the current configuration and LanguagePrefs.
 * onSelectionChanged pushes a FilterFragment, while onReset and onBack pop the top back stack
 * entry.
 */
package app.partners;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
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


import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class EventsUrlRouter implements SponsorUrlProvider, SelectionListener, BackHandler {
    public MainActivity activity;

    public EventsUrlRouter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The result has the form base?eventId=E&authtoken=T&theme=0 or 1&lang=L; for example, event
     * 12 in night mode yields eventId=12&authtoken=T&theme=1&lang=L.
     */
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
            // 48 is the night-mode mask of Configuration.uiMode and 32 its night value: uiMode 33
            // gives 33 & 48 = 32 and theme 1, while uiMode 17 gives 16 and keeps theme 0.
            if ((context.getResources().getConfiguration().uiMode & 48) == 32) {
                theme = 1;
            }
            String language = new LanguagePrefs(this.activity).getLanguage2();
            AppState appState;
            // The token is published to AppState.shared while holding AppState.marker, so code
            // locking on the same marker sees currentValue either before or after the update.
            synchronized (AppState.marker) {
                appState = AppState.shared;
                appState.currentValue = token;
            }
            StringBuilder builder = new StringBuilder("https://portal.example/JSON/EventSponsorsView?eventId=").append(eventId)
                    .append("&authtoken=");
            // currentValue is read again after the lock is released; a null here raises
            // UninitializedPropertyAccessException, and the throw null line is never reached.
            String authtoken = appState.currentValue;
            if (authtoken == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                throw null;
            }
            return builder.append(authtoken).append("&theme=").append(theme).append("&lang=").append(language).toString();
        }
        return null;
    }

    /**
     * The base is prefixed directly to linkUrl and the added parameters start with &, so linkUrl
     * is expected to carry a query already: /x?id=3 becomes base/x?id=3&lang=L&authtoken=T.
     */
    @Override
    public String buildAbsoluteUrl(String linkUrl) {
        Intrinsics.checkNotNullParameter(linkUrl, "linkUrl");
        String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String) null);
        if (token != null) {
            return "https://portal.example" + linkUrl + "&lang=" + new LanguagePrefs(this.activity).getLanguage2() + "&authtoken=" + token;
        }
        return null;
    }

    @Override
    public void onReset() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * The pair's first element becomes ARG_TITLE and its second, a collection, ARG_VALUE; both
     * lists are copied into ArrayLists because Bundle stores string lists only as ArrayList.
     */
    @Override
    public void onSelectionChanged(Pair groupName, Set selectedItems) {
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        FilterFragment.Companion companion = FilterFragment.companion;
        FilterFragment filterFragment = new FilterFragment();
        Bundle arguments = new Bundle();
        arguments.putString("ARG_TITLE", (String) groupName.getFirst());
        arguments.putStringArrayList("ARG_VALUE", new ArrayList((Collection) groupName.getSecond()));
        arguments.putStringArrayList("ARG_CHECKED", new ArrayList(selectedItems));
        filterFragment.setArguments(arguments);
        fragmentTransaction.add(R.id.fragmentContainer, (Fragment) filterFragment);
        fragmentTransaction.addToBackStack("eventsFilter");
        fragmentTransaction.commit();
    }

    @Override
    public void onBack() {
        this.activity.getSupportFragmentManager().popBackStack();
    }
}
