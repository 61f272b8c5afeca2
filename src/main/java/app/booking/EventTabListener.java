/*
 * Swaps the event detail layout between two views when a tab is selected. The tab at position 1
 * shows the view pager and hides the info layout, and any other position does the reverse.
 * Unselecting and reselecting do nothing.
 */
package app.booking;

import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.ui2.ViewUtilsKt;

import com.google.android.material.tabs.TabLayout;
import com.sylatia.youevents.R;

public final class EventTabListener implements TabLayout.OnTabSelectedListener {
    public final EventDetailFragment owner;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only position 1 is special: selecting tab 0 or tab 2 both show infoLayout and hide
        // viewPager2, each looked up through the owner's findCachedView.
        if (tab.getPosition() == 1) {
            LinearLayout infoLayout = (LinearLayout) this.owner.findCachedView(R.id.infoLayout);
            ViewUtilsKt.hide(infoLayout);
            ViewPager2 viewPager2 = (ViewPager2) this.owner.findCachedView(R.id.viewPager2);
            ViewUtilsKt.show(viewPager2);
        } else {
            LinearLayout infoLayout = (LinearLayout) this.owner.findCachedView(R.id.infoLayout);
            ViewUtilsKt.show(infoLayout);
            ViewPager2 viewPager2 = (ViewPager2) this.owner.findCachedView(R.id.viewPager2);
            ViewUtilsKt.hide(viewPager2);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public EventTabListener(EventDetailFragment owner) {
        super();
        this.owner = owner;
    }
}
