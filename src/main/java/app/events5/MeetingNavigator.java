package app.events5;

import app.theme.ThemeChanger;

public interface MeetingNavigator {

    void closeDrawer();

    /**
     * The given ThemeChanger becomes the listener of the opened screen.
     */
    void showMeetingsScreen(ThemeChanger themeChanger);
}
