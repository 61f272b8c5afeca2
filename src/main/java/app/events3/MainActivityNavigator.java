/*
 * Opens the events tab by popping the top entry of the activity's fragment back stack, which
 * happens asynchronously.
 */
package app.events3;

import com.sylatia.youevents.MainActivity;

public final class MainActivityNavigator implements EventsNavigator {
    public final MainActivity activity;

    public MainActivityNavigator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void openEventsTab() {
        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.popBackStack();
    }
}
