/*
 * Drives the event schedule screens. loadEvents hands the stored auth token to the shared
 * ProfileRepository before asking it to update. The open methods push filter, section and speaker
 * detail fragments into R.id.fragmentContainer of the activity's support fragment manager. Every
 * push uses the same four slide animations and a named back stack entry, so goBack, which pops the
 * top entry, returns from any of them. Detail screens are ViewPagerFragments that receive the
 * whole list plus the chosen entity, a type code and flags named for contact, meeting and chat.
 */
package app.schedule;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.events3.EventLoader;
import app.events4.ProfileRepository;
import app.dialogs.AppUtil;
import app.eventsync.FragmentHelpers;
import app.filters.SectionsFilterFragment;
import app.model.Section;
import app.model.Speaker;
import app.ui.ViewPagerFragment;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MainEventNavigator implements ScheduleNavigator, EventLoader {
    public MainActivity activity;

    /**
     * When no auth token is stored the method returns without touching the repository, so neither
     * onSuccess nor onError is invoked.
     */
    @Override
    public void loadEvents(boolean forceReload, boolean showLoader, int page, Function0 onSuccess, Function1 onError) {
        String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String) null);
        if (token != null) {
            ProfileRepository profileRepository = ProfileRepository.holder.getInstance();
            // The token is written onto the shared repository instance before updateSettings runs,
            // and it stays there for later callers of getInstance.
            profileRepository.authToken = token;
            profileRepository.updateSettings(forceReload, showLoader, page, onSuccess, onError);
        }
    }

    public MainEventNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void goBack() {
        this.activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * The selected section and the list go to SectionsFilterFragment's constructor instead of an
     * arguments Bundle, and the entry is tagged eventProgramm, like section details.
     */
    @Override
    public void openFilters(int selectedSection, List sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        transaction.add(R.id.fragmentContainer, (Fragment) new SectionsFilterFragment(selectedSection, sections));
        transaction.addToBackStack("eventProgramm");
        transaction.commit();
    }

    @Override
    public void openSectionDetails(Section section, List sections, boolean hideContact) {
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(sections, "sections");
        Fragment fragment = null;
        // The two branches differ only in type_argument and can_contact_argument: hideContact true
        // gives type 0 with contact false, false gives type 1 with contact true; meeting and chat
        // flags are true in both.
        if (hideContact) {
            ViewPagerFragment.Companion companion = ViewPagerFragment.COMPANION;
            // The list is copied because putParcelableArrayList accepts only an ArrayList.
            ArrayList argument = new ArrayList(sections);
            ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
            Bundle arguments = new Bundle(4);
            arguments.putParcelableArrayList("arraylist_argument", argument);
            arguments.putInt("type_argument", 0);
            arguments.putParcelable("entity_argument", section);
            arguments.putBoolean("can_contact_argument", false);
            arguments.putBoolean("can_meeting_argument", true);
            arguments.putBoolean("show_chat_btn_argument", true);
            viewPagerFragment.setArguments(arguments);
            fragment = viewPagerFragment;
        } else {
            ViewPagerFragment.Companion companion2 = ViewPagerFragment.COMPANION;
            ArrayList argument2 = new ArrayList(sections);
            ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
            Bundle arguments = new Bundle(4);
            arguments.putParcelableArrayList("arraylist_argument", argument2);
            arguments.putInt("type_argument", 1);
            arguments.putParcelable("entity_argument", section);
            arguments.putBoolean("can_contact_argument", true);
            arguments.putBoolean("can_meeting_argument", true);
            arguments.putBoolean("show_chat_btn_argument", true);
            viewPagerFragment.setArguments(arguments);
            fragment = viewPagerFragment;
        }
        FragmentTransaction fragmentTransaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        fragmentTransaction.add(R.id.fragmentContainer, (Fragment) fragment);
        fragmentTransaction.addToBackStack("eventProgramm");
        fragmentTransaction.commit();
    }

    /**
     * Unlike section details, the type code is always 6 and hideContact is inverted straight into
     * can_contact_argument, so hideContact true stores false; the entry is tagged person.
     */
    @Override
    public void openSpeakerDetails(List speakers, Speaker speaker, boolean hideContact) {
        Intrinsics.checkNotNullParameter(speakers, "speakers");
        FragmentTransaction transaction = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        ViewPagerFragment.Companion companion = ViewPagerFragment.COMPANION;
        ArrayList argument = new ArrayList(speakers);
        ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
        Bundle arguments = new Bundle(4);
        arguments.putParcelableArrayList("arraylist_argument", argument);
        arguments.putInt("type_argument", 6);
        arguments.putParcelable("entity_argument", speaker);
        arguments.putBoolean("can_contact_argument", !hideContact);
        arguments.putBoolean("can_meeting_argument", true);
        arguments.putBoolean("show_chat_btn_argument", true);
        viewPagerFragment.setArguments(arguments);
        transaction.add(R.id.fragmentContainer, (Fragment) viewPagerFragment);
        transaction.addToBackStack("person");
        transaction.commit();
    }
}
