/*
 * Implements picker back navigation by popping the top entry of the activity's fragment back
 * stack.
 */
package app.datepicker;

import com.sylatia.youevents.MainActivity;

public final class DefaultNavigator implements PickerNavigator {

    public final MainActivity activity;

    public DefaultNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void goBack() {
        this.activity.getSupportFragmentManager().popBackStack();
    }
}
