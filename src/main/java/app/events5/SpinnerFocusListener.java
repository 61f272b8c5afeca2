/*
 * Failure callback that PlaceDialogAction passes to createMeeting; it shows the error message on
 * the presenter's view when a view is attached.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class SpinnerFocusListener extends Lambda<Unit> implements Function1<String, Unit> {
    public final MeetingPresenter presenter;

    public SpinnerFocusListener(MeetingPresenter meetingPresenter) {
        super(1);
        this.presenter = meetingPresenter;
    }

    @Override // Function1
    public final Unit invoke(String it) {
        MeetingView meetingView = this.presenter.view;
        if (meetingView != null) {
            meetingView.showError(it);
        }
        return Unit.INSTANCE;
    }
}
