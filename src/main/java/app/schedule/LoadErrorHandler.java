/*
 * Failure callback for SchedulePresenterImpl.loadEvent. It hides the loading indicator, shows the
 * error message and then leaves the screen through the navigator. View calls are skipped while the
 * view is detached, but goBack still runs.
 */
package app.schedule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LoadErrorHandler extends Lambda implements Function1 {
    public final SchedulePresenterImpl presenter;

    @Override
    public Object invoke(Object p1) {
        invoke((String) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        ScheduleView scheduleView = this.presenter.view;
        if (scheduleView != null) {
            scheduleView.hideLoading();
        }
        ScheduleView scheduleView2 = this.presenter.view;
        if (scheduleView2 != null) {
            scheduleView2.showError(it);
        }
        this.presenter.navigator.goBack();
    }

    public LoadErrorHandler(SchedulePresenterImpl schedulePresenterImpl) {
        super(1);
        this.presenter = schedulePresenterImpl;
    }
}
