/*
 * fetchSchedule success callback that shows the meeting list and then the two date strings (the
 * event's start and end dates in the shown callers) on the presenter's view.
 */
package app.events5;

import app.model.Meeting;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import kotlin.jvm.functions.Function3;

public final class SearchFilterMenuListener extends Lambda<Unit> implements Function3<List<Meeting>, String, String, Unit> {
    public final MeetingPresenter presenter;

    public SearchFilterMenuListener(MeetingPresenter meetingPresenter) {
        super(3);
        this.presenter = meetingPresenter;
    }

    @Override // Function3
    public final Unit invoke(List<Meeting> meetings, String name, String date) {
        MeetingView meetingView = this.presenter.view;
        if (meetingView != null) {
            meetingView.showMeetings(meetings);
        }
        // Read and null-checked again, so each display step is skipped on its own when no view is
        // attached.
        MeetingView meetingView2 = this.presenter.view;
        if (meetingView2 != null) {
            meetingView2.showMeetingInfo(name, date);
        }
        return Unit.INSTANCE;
    }
}
