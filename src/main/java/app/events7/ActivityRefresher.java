/*
 * Refreshes by popping the top entry off the activity's fragment back stack, which returns to the
 * previous fragment state.
 */
package app.events7;

import com.sylatia.youevents.MainActivity;

public final class ActivityRefresher implements Refreshable {

        public final MainActivity activity;

        public ActivityRefresher(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void refresh() {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
