/*
 * Completion callback for an event load. On the presenter's view it shows success and then stops
 * loading, and it returns Unit.
 */
package app.events3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LoadSuccessAction extends Lambda implements Function0 {
    public final EventsPresenter presenter;

    public LoadSuccessAction(EventsPresenter eventsPresenter) {
        super(0);
        this.presenter=eventsPresenter;
    }



    @Override
    public final Object invoke() {
        EventsView eventsView = presenter.view;
        if (eventsView != null) {
            eventsView.showSuccess();
        }
        // The view is read again rather than reused, and each read is checked for null separately.
        EventsView eventsView2 = presenter.view;
        if (eventsView2 != null) {
            eventsView2.stopLoading();
        }
        return Unit.INSTANCE;
    }
}
