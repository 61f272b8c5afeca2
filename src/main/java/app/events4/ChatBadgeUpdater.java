/*
 * Shows or clears the badge on the chats item of the controller's bottom navigation view, using a
 * count fixed when the Runnable is built. A positive count styles the badge from resources and
 * sets its number; any other count removes it.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;
import com.sylatia.youevents.R;
import com.google.android.material.badge.BadgeDrawable;

public final class ChatBadgeUpdater implements Runnable {
    public final int $count;
    public final BottomNavController controller;

    public ChatBadgeUpdater(int i, BottomNavController bottomNavController) {
        this.$count = i;
        this.controller = bottomNavController;
    }

    @Override
    public final void run() {
        int i = this.$count;
        BottomNavController bottomNavController = this.controller;
        Integer num = null;
        // Example: 3 gives a visible badge reading 3, while 0 or -1 skips straight to removeBadge.
        if (i > 0) {
            // Writes the controller's badge field, which DiaryBadgeUpdater also writes for the
            // diary item.
            bottomNavController.badge = bottomNavController.getBottomNavigationView().getOrCreateBadge(R.id.chats);
            BadgeDrawable badge = bottomNavController.getBadge();
            Context context = bottomNavController.context;
            Resources resources;
            Integer num2 = (context == null || (resources = context.getResources()) == null) ? null : Integer.valueOf(resources.getColor(R.color.badge_color));
            // With no context num2 stays null and this check throws, so a positive count needs a
            // context.
            Intrinsics.checkNotNull(num2);
            badge.setBackgroundColor(num2.intValue());
            BadgeDrawable badge2 = bottomNavController.getBadge();
            Context context2 = bottomNavController.context;
            Resources resources2;
            if (!(context2 == null || (resources2 = context2.getResources()) == null)) {
                num = Integer.valueOf(resources2.getColor(R.color.badge_text_color));
            }
            Intrinsics.checkNotNull(num);
            badge2.setBadgeTextColor(num.intValue());
            bottomNavController.getBadge().setNumber(i);
            bottomNavController.getBadge().setVisible(true);
            return;
        }
        bottomNavController.getBottomNavigationView().removeBadge(R.id.chats);
    }
}
