/*
 * Switches the webinar fragment between its info block and its pager when a tab is selected, using
 * views found through the fragment's cached lookup.
 */
package app.webinar;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.ui2.ViewUtilsKt;
import com.google.android.material.tabs.TabLayout;
import com.sylatia.youevents.R;

public final class EventTabListener implements TabLayout.OnTabSelectedListener {
    public final WebinarFragment fragment;

    /**
     * Reselecting or leaving a tab does nothing, so visibility changes only on a new selection.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The second tab shows the pager instead of the info block
        if (tab.getPosition() == 1) {
            LinearLayout linearLayout = (LinearLayout) fragment.findCachedView(R.id.infoLayout);
            ViewUtilsKt.hide(linearLayout);
            ViewPager2 viewPager2 = (ViewPager2) fragment.findCachedView(R.id.viewPager2);
            ViewUtilsKt.show(viewPager2);
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) fragment.findCachedView(R.id.infoLayout);
        ViewUtilsKt.show(linearLayout2);
        ViewPager2 viewPager22 = (ViewPager2) fragment.findCachedView(R.id.viewPager2);
        ViewUtilsKt.hide(viewPager22);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public EventTabListener(WebinarFragment fragment) {
        this.fragment = fragment;
    }
}
