/*
 * Carries out Navigator on the main activity. Each screen-opening method builds a fragment and
 * adds it to fragmentContainer with slide animations under the back-stack name "event", so back
 * returns to the screen beneath. openEvent also saves the chosen event id and, when a token is
 * stored, starts loading that user event with callbacks that discard the outcome. showEventsTab
 * switches the bottom navigation instead of adding a fragment.
 */
package app.diary;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import app.dialogs.AppUtil;
import app.eventsync.FragmentHelpers;
import app.events4.BottomNavController;
import app.events4.EventRepository;
import app.events5.MeetingsFragment;
import app.model.Event;
import app.model.EventLink;
import app.model.Meeting;
import app.model.Section;
import app.section.SectionDetailFragment;
import app.webinar.WebinarFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MainNavigator implements Navigator {
    public final MainActivity activity;

    public MainNavigator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void openEventDetails(Section diarySection) {
        SectionDetailFragment eventDetailsFrag = SectionDetailFragment.Factory.newInstanceFromSection(diarySection, true, 6);
        FragmentTransaction beginTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // add, not replace, keeps the current screen's fragment in the container under the new
        // one.
        beginTransaction.add(R.id.fragmentContainer, eventDetailsFrag);
        beginTransaction.addToBackStack("event");
        beginTransaction.commit();

    }

    @Override
    public void openEvent(Meeting meeting) {
        Intrinsics.checkNotNullParameter(this.activity, "context");
        EventLink link = meeting.eventLink;
        Integer key = link != null ? link.key : null;
        // A meeting without an event link or key throws here, before anything is saved or shown.
        Intrinsics.checkNotNull(key);
        int eventId = key.intValue();
        // Saves the id under "active_event"; apply writes it in the background.
        this.activity.getSharedPreferences("event_pref", 0).edit().putInt("active_event", eventId).apply();
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            EventRepository eventRepository = EventRepository.Companion.initWithToken(authToken);
            // This fetch runs on its own; MeetingsFragment opens without waiting for it, and its
            // result and errors are dropped.
            eventRepository.fetchUserEvent(eventId, IgnoreEventCallback.INSTANCE, IgnoreStringCallback.INSTANCE);
        }
        FragmentTransaction beginTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        beginTransaction.add(R.id.fragmentContainer, new MeetingsFragment());
        beginTransaction.addToBackStack("event");
        beginTransaction.commit();

    }

    @Override
    public void openEventInfo(Event event) {
        FragmentTransaction beginTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        WebinarFragment eventInfoFragment = new WebinarFragment();
        Bundle bundle = new Bundle();
        // Event must be Parcelable to travel in the arguments under "event".
        bundle.putParcelable("event", event);
        eventInfoFragment.setArguments(bundle);
        beginTransaction.add(R.id.fragmentContainer, eventInfoFragment);
        beginTransaction.addToBackStack("event");
        beginTransaction.commit();

    }

    @Override
    public void showEventsTab() {
        BottomNavController bottomNavigationController = BottomNavController.Companion.getInstance();
        // setSelectedItemId acts like tapping the events item, so the bottom navigation's own
        // selection handling shows that tab.
        bottomNavigationController.getBottomNavigationView().setSelectedItemId(R.id.events);
    }



}
