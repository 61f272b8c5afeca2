package app.events5;

import meeting.MeetingListener;

public interface MeetingNavigator {

    void closeDrawer();

    /**
     * The given MeetingListener becomes the listener of the opened screen.
     */
    void showMeetingsScreen(MeetingListener themeChanger);
}
