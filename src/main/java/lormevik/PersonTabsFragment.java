/*
 * Shows a dialog with two pages of people for one list type: page 0 lists everyone of that type,
 * and page 1 is a FavoritePersonFragment for the same type. The factory packs the type, title and
 * webinar flag into arguments, and onCreate builds the title list from them. onViewCreated looks
 * up views through findCachedView, fills a TabsAdapter, attaches the ViewPager2 to the TabLayout
 * and wires the back and search buttons. Selecting the favorites tab hides the search button, and
 * any other tab shows it again. The view cache is emptied whenever the view is destroyed.
 */
package lormevik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.callbacks.MultiCallbackAdapter;
import app.eventmember.ManagersFragment;
import app.contacts.ParticipantsFragment;
import app.dialogs.BaseDialogFragment;
import app.event.SpeakersFragment;
import app.ui.ClickDispatcher;
import app.ui2.ViewUtilsKt;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sylatia.youevents.R;

import app.util.CalendarFormatKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PersonTabsFragment extends BaseDialogFragment {

    /**
     * A shared builder, also reached through the static getInstance.
     */
    public static final Factory factory = new Factory();

    /**
     * 0 selects participants, 1 selects speakers and any other value selects managers; the same
     * value is also passed to the favorites page.
     */
    public int fragmentType;

    public TabLayout tabLayout;

    public ViewPager2 viewPager;

    public boolean isWebinar;

    public TabsAdapter adapter;

    /**
     * Built in onCreate from the favorites label, with the title argument inserted before it when
     * present, e.g. [title, favorites]; onViewCreated later overwrites entry 0.
     */
    public final ArrayList titles = new ArrayList();

    /**
     * Maps a view id to the view already found, so repeated lookups skip findViewById; it is valid
     * only for the current view.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList titles = this.titles;
        String favorites = getString(R.string.favorites);
        Intrinsics.checkNotNullExpressionValue(favorites, "getString(R.string.favorites)");
        titles.add(favorites);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("event_id");
            this.fragmentType = bundle.getInt("type_fragment_argument");
            String string = bundle.getString("title_tab_argument");
            if (string != null) {
                // Inserting at index 0 puts the title ahead of the favorites label, so
                // titles.get(0) in onViewCreated returns the title.
                this.titles.add(0, string);
            }
            isWebinar = bundle.getBoolean("is_webinar");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Every view looked up here must exist in the inflated layout; a missing one makes the
        // setText call or the not-null checks throw.
        final TextView textView = ((TextView) findCachedView(R.id.titleTV));
        // Entry 0 is read before it is replaced with the all label below, so the header keeps the
        // passed title, or the favorites label when no title was given.
        textView.setText((CharSequence) this.titles.get(0));
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.personsTabLayout);
        Intrinsics.checkNotNullExpressionValue(tabLayout, "personsTabLayout");
        this.tabLayout = tabLayout;
        final ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.personsViewPager2);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "personsViewPager2");
        this.viewPager = viewPager2;
        // A new adapter is made for each view, and its fragments must be added before setAdapter
        // because getItemCount is the size of that list.
        this.adapter = new TabsAdapter(this);
        int i = this.fragmentType;
        final Fragment participantsFragment;
        if (i == 0) {

            participantsFragment = new ParticipantsFragment();

        } else if (i == 1) {
            participantsFragment = new SpeakersFragment();

            // Only the speakers page is told whether this is a webinar.
            Bundle bundle = new Bundle();
            bundle.putBoolean("ARG_IS_WEBINAR", isWebinar);
            participantsFragment.setArguments(bundle);
        } else {
            participantsFragment = new ManagersFragment();
        }


        TabsAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.fragments.add(participantsFragment);
        TabsAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        int i1 = this.fragmentType;


        // The favorites page gets the same type under TYPE_FRAGMENT but no is_webinar key, so its
        // isWebinar reads false.
        final Fragment fragmentOfTypes = new FavoritePersonFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_FRAGMENT", i1);
        fragmentOfTypes.setArguments(bundle);
        getString(R.string.favorites);
        adapter2.fragments.add(fragmentOfTypes);
        TabsAdapter adapter3 = this.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        viewPager2.setAdapter(adapter3);
        ArrayList titles = this.titles;
        String allTitle = getString(R.string.all_big);
        Intrinsics.checkNotNullExpressionValue(allTitle, "getString(R.string.all_big)");
        // Turns entry 0 into the label of the all page, so [title, favorites] becomes [all,
        // favorites].
        titles.set(0, allTitle);
        TabLayout tabLayout2 = this.tabLayout;
        if (tabLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        ViewPager2 viewPager22 = this.viewPager;
        if (viewPager22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            throw null;
        }
        // The mediator links tab positions to pages; attach requires the pager's adapter to be set
        // already, which happens above.
        new TabLayoutMediator(tabLayout2, viewPager22, new MultiCallbackAdapter(this, 5)).attach();
        ((ImageButton) this.findCachedView(R.id.backButton)).setOnClickListener(new ClickDispatcher(this, 4));
        ((ImageButton) this.findCachedView(R.id.searchButton)).setOnClickListener(new app.ui.click.ClickDispatcher(this, 7));

        TabLayout tabLayout3 = this.tabLayout;
        if (tabLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            throw null;
        }
        tabLayout3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public final void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public final void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Position 1 is the favorites page, added second above.
                if (tab.getPosition() == 1) {
                    ImageButton imageButton = (ImageButton) PersonTabsFragment.this.findCachedView(R.id.searchButton);
                    Intrinsics.checkNotNullExpressionValue(imageButton, "searchButton");
                    ViewUtilsKt.hide(imageButton);
                    return;
                }
                ImageButton imageButton2 = (ImageButton) PersonTabsFragment.this.findCachedView(R.id.searchButton);
                Intrinsics.checkNotNullExpressionValue(imageButton2, "searchButton");
                ViewUtilsKt.show(imageButton2);
            }

            @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ViewPager2 viewPager23 = this.viewPager;
        if (viewPager23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPager2");
            throw null;
        }
        viewPager23.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public final void onPageSelected(int i2) {
                PersonTabsFragment.this.titles.size();
            }
        });


        viewPager23.setPageTransformer(CalendarFormatKt.INSTANCE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_fperson_tab_layout, container, false);

    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed view; clearing the cache stops them from being
        // returned after the view is recreated.
        viewCache.clear();
    }

    @Override
    public final void clearEntries() {
        viewCache.clear();
    }

    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = viewCache;
        // A miss is looked up in the current view and cached only when found, so a null is
        // returned, and retried on the next call, when the view or the id is absent.
        View cached = (View) linkedHashMap.get(i);
        if (cached == null) {
            View view = getView();
            if (view != null && (cached = view.findViewById(i)) != null) {
                linkedHashMap.put(i, cached);
                return cached;
            }
            return null;
        }
        return cached;
    }

    /** Static form of factory.newInstance, for Kotlin callers. */
    public static Fragment getInstance(int eventId, String title, boolean isWebinar) {
        return factory.newInstance(eventId, title, isWebinar);
    }

    public static final class Factory {
        /**
         * The first argument goes under both the type key, which picks the pages in onViewCreated,
         * and the event id key; e.g. newInstance(1, title, false) yields speaker pages.
         */
        public final Fragment newInstance(int eventId, String title, boolean isWebinar) {
            Fragment fragment = new PersonTabsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type_fragment_argument", eventId);
            bundle.putString("title_tab_argument", title);
            bundle.putInt("event_id", eventId);
            bundle.putBoolean("is_webinar", isWebinar);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
