/*
 * Screen-side interface that the presenter callbacks use to display errors, meetings and event
 * details.
 */
package app.events5;

import app.model.Meeting;

import java.util.List;

public interface MeetingView {

    void showError(String message);

    void showMeetings(List<Meeting> meetings);

    void showMeetingInfo(String name, String date);
}
