/*
 * Failure callback that shows the error message on the presenter's view. The view is read when the
 * message arrives, so nothing is shown if no view is attached at that moment.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class ErrorMessageListener extends Lambda<Unit> implements Function1<String, Unit> {
    public final MeetingPresenter presenter;

    public ErrorMessageListener(MeetingPresenter meetingPresenter) {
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
