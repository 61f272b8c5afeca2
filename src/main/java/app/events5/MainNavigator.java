/*
 * Carries out the MeetingNavigator screen changes on the main activity's fragment manager: opening
 * the meetings screen pushes a fragment onto the back stack, and closing pops the top entry.
 */
package app.events5;

import androidx.fragment.app.FragmentTransaction;
import app.eventsync.FragmentHelpers;
import meeting.MeetingListener;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;
import userselector.UserSelectorFragment;

public final class MainNavigator implements MeetingNavigator {
    public final MainActivity activity;

    public MainNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override // app.events5.MeetingNavigator
    public void closeDrawer() {
        // Pops whatever entry is on top, which is "meetings" when that was the last one added; the
        // pop runs asynchronously.
        this.activity.getSupportFragmentManager().popBackStack();
    }

    @Override // app.events5.MeetingNavigator
    public void showMeetingsScreen(MeetingListener themeChanger) {
        FragmentTransaction res = FragmentHelpers.createTransaction(this.activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        UserSelectorFragment.Companion companion = UserSelectorFragment.Companion;
        UserSelectorFragment userSelectorFragment = new UserSelectorFragment();
        // Assigned before commit, so the fragment has its listener by the time it is attached.
        userSelectorFragment.meetingListener = themeChanger;
        // Using add rather than replace keeps the current fragment underneath, so popping the
        // entry returns to it.
        res.add(R.id.fragmentContainer, userSelectorFragment);
        res.addToBackStack("meetings");
        res.commit();
    }
}
