package app.questions;

import com.sylatia.youevents.MainActivity;

/**
 * Navigation host that routes through the activity's router.
 */
public final class MainNavigator implements NavigationHost {
    public final MainActivity activity;

    @Override
    public void openMainScreen() {
        // Opens the main screen via the router's showMain.
        activity.getRouter().showMain();
    }

    public MainNavigator(MainActivity activity) {
        this.activity = activity;
    }
}
