/*
 * Has no methods; callers reach the activity through the public field.
 */
package app.navigation;

import com.sylatia.youevents.MainActivity;

/**
 * Gives the news screens the activity whose fragment manager opens the news details.
 */
public final class Router {
    public final MainActivity activity;

    public Router(MainActivity activity) {
        this.activity = activity;
    }
}
