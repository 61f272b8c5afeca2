/*
 * Maps the login hooks onto MainActivity: a finished login restarts the activity and a ready
 * session pops the fragment back stack.
 */
package auth2;

import com.sylatia.youevents.MainActivity;

public final class MainActivityLoginCallbacks implements LoginCallbacks {
    public final MainActivity activity;

    public MainActivityLoginCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoggedIn() {
        activity.restartActivity();
    }

    @Override
    public final void onSessionReady() {
        // popBackStack only enqueues the pop, which runs later.
        activity.getSupportFragmentManager().popBackStack();
    }
}
