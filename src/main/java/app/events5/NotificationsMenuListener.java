/*
 * Failure callback that forwards an error message to the presenter's view, read at call time, and
 * drops the message when no view is attached.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class NotificationsMenuListener extends Lambda<Unit> implements Function1<String, Unit> {
    public final MeetingPresenter presenter;

    public NotificationsMenuListener(MeetingPresenter meetingPresenter) {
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
