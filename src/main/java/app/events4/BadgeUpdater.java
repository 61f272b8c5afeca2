/*
 * Shows or clears the unread-count badge on the news item of the owner's bottom navigation view,
 * packaged as a Runnable so it can be posted to run later. The count and the owner are captured at
 * construction. run() first stores the badge in the owner's badge field and then reads it back
 * through getBadge(), so those steps must stay in that order. A positive count colours and numbers
 * the badge, while zero or a negative count removes it.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;

import com.sylatia.youevents.R;
import com.google.android.material.badge.BadgeDrawable;

public final class BadgeUpdater implements Runnable {
    /**
     * Number to display; zero or less removes the badge instead of showing it.
     */
    public final int $count;
    public final BottomNavController this$0;

    public BadgeUpdater(int i, BottomNavController bottomNavController) {
        this.$count = i;
        this.this$0 = bottomNavController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int count = this.$count;
        BottomNavController owner = this.this$0;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (count > 0) {
            // getOrCreateBadge returns the existing badge if there is one, so repeated runs update
            // a single badge rather than adding new ones.
            owner.badge = owner.getBottomNavigationView().getOrCreateBadge(R.id.news);
            BadgeDrawable number = owner.getBadge();
            Context context = owner.context;
            Integer num3 = null;
            Resources resources;
            Integer resources2;
            if (context != null && (resources = context.getResources()) != null) {
                resources2 = resources.getColor(R.color.badge_color);
            } else {
                resources2 = null;
            }
            // With no context the colour stays null and this check throws, so the owner needs a
            // context before the badge can be styled.
            Intrinsics.checkNotNull(resources2);
            number.setBackgroundColor(resources2);
            BadgeDrawable resources22 = owner.getBadge();
            Context context2 = owner.context;
            if (context2 != null) {
                Resources resources3 = context2.getResources();
                if (resources3 != null) {
                    num3 = resources3.getColor(R.color.badge_text_color);
                }
            }
            Intrinsics.checkNotNull(num3);
            resources22.setBadgeTextColor(num3);
            // Example: a count of 3 shows "3", and a count of 0 skips all of this and takes the
            // removal branch.
            owner.getBadge().setNumber(count);
            owner.getBadge().setVisible(true);
        } else {
            owner.getBottomNavigationView().removeBadge(R.id.news);
        }
    }
}
