/*
 * Handles bottom navigation taps by finding or creating the fragment for the tapped tab in the
 * host controller's fragment map, then asking the host to show it with selectTab. A tab already in
 * the map is reselected. For the events tab with at most one back stack entry, the event
 * repository's loading flag is also set. A tab missing from the map first gets a new fragment
 * stored under its menu id, so the entry exists when selectTab runs. The events tab opens one
 * event's detail screen instead of the list when the stored auth type is 2 and a saved event id is
 * present.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import app.booking.EventDetailFragment;
import app.chat2.ChatFragment;
import app.diary.DiaryFragment;
import app.news.NewsFragment;
import app.profile.ProfileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sylatia.youevents.R;
import events.EventsTabFragment;

import java.util.Map;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final BottomNavController host;

    public BottomNavListener(BottomNavController host) {
        this.host = host;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Kotlin-style null guard: a null item throws at once, before the map is read.
        Intrinsics.checkNotNullParameter(item, "item");
        // The map is keyed by menu item id; a non-null entry means the tab was built earlier, so
        // the existing fragment is reused and nothing new is created.
        if (this.host.fragments.get(item.getItemId()) != null) {
            this.host.selectTab(item.getItemId());
            // On the root screen of the events tab, flag the events to be refreshed
            if (item.getItemId() == R.id.events && this.host.getFragmentManager().getBackStackEntryCount() <= 1) {
                Context context = this.host.context;
                if (context != null) {
                    // The token comes from the private "auth_data" preferences; without a token no
                    // refresh is requested.
                    String authToken = context.getSharedPreferences("auth_data", 0).getString("auth_token", null);
                    if (authToken != null) {
                        // postValue hands TRUE to the repository's loading LiveData and can be
                        // called from any thread.
                        EventRepository.Companion.getInstance(authToken).loading.postValue(Boolean.TRUE);
                    }
                }
            }
            // Returning true lets the navigation view mark the item as selected.
            return true;
        }
        switch (item.getItemId()) {
            case R.id.chats:
                Map<Integer, Fragment> fragments = this.host.fragments;
                Integer itemId = Integer.valueOf(item.getItemId());
                fragments.put(itemId, new ChatFragment());
                this.host.selectTab(item.getItemId());
                break;
            case R.id.diary:
                Map<Integer, Fragment> fragments2 = this.host.fragments;
                Integer itemId2 = Integer.valueOf(item.getItemId());
                fragments2.put(itemId2, new DiaryFragment());
                this.host.selectTab(item.getItemId());
                break;
            case R.id.events:
                Context context = this.host.context;
                // Without a context both values fall back to 0 and -1, which fail the test below,
                // so the events list is shown.
                int authType = context != null ? context.getSharedPreferences("auth_data", 0).getInt("auth_type", 0) : 0;
                Context context2 = this.host.context;
                int eventId = context2 != null ? context2.getSharedPreferences("load_event_ids", 0).getInt("load_event_id", -1) : -1;
                // Example: auth_type 2 with load_event_id 15 opens EventDetailFragment for event
                // 15; auth_type 1, or any type with id -1, opens EventsTabFragment.
                if (authType == 2 && eventId != -1) {
                    Map<Integer, Fragment> fragments3 = this.host.fragments;
                    Integer itemId3 = Integer.valueOf(item.getItemId());
                    fragments3.put(itemId3, EventDetailFragment.Factory.newInstance(eventId));
                    this.host.selectTab(item.getItemId());
                    break;
                } else {
                    Map<Integer, Fragment> fragments4 = this.host.fragments;
                    Integer itemId4 = Integer.valueOf(item.getItemId());
                    fragments4.put(itemId4, new EventsTabFragment());
                    this.host.selectTab(item.getItemId());
                    break;
                }
            case R.id.news:
                Map<Integer, Fragment> fragments5 = this.host.fragments;
                Integer itemId5 = Integer.valueOf(item.getItemId());
                fragments5.put(itemId5, new NewsFragment());
                this.host.selectTab(item.getItemId());
                break;
            case R.id.other:
                Map<Integer, Fragment> fragments6 = this.host.fragments;
                Integer itemId6 = Integer.valueOf(item.getItemId());
                fragments6.put(itemId6, new ProfileFragment());
                this.host.selectTab(item.getItemId());
                break;
            // An unknown id adds no fragment and selects no tab, yet the method still returns
            // true.
            default:
                break;
        }
        return true;
    }
}
