/*
 * Callback with no arguments that calls startLoading and then stopLoading on the presenter's view.
 * Each call is made only if a view is attached at that moment, and it returns Unit.
 */
package app.events3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StartLoadingAction extends Lambda implements Function0 {
    public final EventsPresenter presenter;

    public StartLoadingAction(EventsPresenter eventsPresenter) {
        super(0);
        this.presenter=eventsPresenter;
    }

    @Override
    public final Object invoke() {
        EventsView eventsView = presenter.view;
        if (eventsView != null) {
            eventsView.startLoading();
        }
        EventsView eventsView2 = presenter.view;
        if (eventsView2 != null) {
            eventsView2.stopLoading();
        }
        return Unit.INSTANCE;
    }
}
