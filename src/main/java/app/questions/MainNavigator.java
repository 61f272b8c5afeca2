package app.questions;

import com.sylatia.youevents.MainActivity;

/**
 * Navigation host that routes through the activity's router.
 */
public final class MainNavigator implements NavigationHost {
    public final MainActivity activity;

    @Override
    public void openMainScreen() {
        // Closes the question editor, going back to the screen it was opened from.
        activity.getSupportFragmentManager().popBackStack();
    }

    public MainNavigator(MainActivity activity) {
        this.activity = activity;
    }
}
