/*
 * Fragment navigation on MainActivity. Each open method builds a slide-animated transaction and
 * adds its fragment into fragmentContainer on top of the current one. It then pushes a named back
 * stack entry, which goBack later pops. Because add is used rather than replace, the previous
 * fragment stays in the container underneath.
 */
package app.events2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.eventsync.FragmentHelpers;
import app.filters.SectionsFilterFragment;
import app.ui.ViewPagerFragment;
import app.model.Section;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SectionNavigatorImpl implements SectionNavigator {
    public final MainActivity activity;

    public SectionNavigatorImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void goBack() {
        // Pops the most recent entry, either "Menu" or "excursions", and undoes that add with the
        // pop animations.
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void openExcursions(int eventId, List<Section> sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        FragmentTransaction beginTransaction = FragmentHelpers.createTransaction(
                activity.getSupportFragmentManager(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left);
        SectionsFilterFragment filterFragment = new SectionsFilterFragment(eventId, sections);
        beginTransaction.add(R.id.fragmentContainer, filterFragment);
        beginTransaction.addToBackStack("excursions");
        beginTransaction.commit();
    }

    @Override
    public final void openMenu(Section section, List<Section> sections, boolean speaker) {
        Intrinsics.checkNotNullParameter(section, "section");
        FragmentTransaction beginTransaction = FragmentHelpers.createTransaction(
                activity.getSupportFragmentManager(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left);
        // The speaker flag maps to type_argument 2, otherwise 3.
        int type = speaker ? 2 : 3;
        ViewPagerFragment.Companion companion = ViewPagerFragment.COMPANION;
        // putParcelableArrayList needs an ArrayList, so the list is copied. sections must be
        // non-null, or this copy throws.
        ArrayList arrayList = new ArrayList<>(sections);
        Fragment fragment = new ViewPagerFragment<>();
        // 4 is only the initial capacity, and the six entries below still fit.
        Bundle bundle = new Bundle(4);
        bundle.putParcelableArrayList("arraylist_argument", arrayList);
        bundle.putInt("type_argument", type);
        bundle.putParcelable("entity_argument", section);
        // The contact, meeting and chat-button flags are always true on this path.
        bundle.putBoolean("can_contact_argument", true);
        bundle.putBoolean("can_meeting_argument", true);
        bundle.putBoolean("show_chat_btn_argument", true);
        fragment.setArguments(bundle);
        beginTransaction.add(R.id.fragmentContainer, fragment);
        beginTransaction.addToBackStack("Menu");
        beginTransaction.commit();
    }
}
