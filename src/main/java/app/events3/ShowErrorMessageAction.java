/*
 * Error callback that passes its message to showError on the presenter's view when one is attached
 * and then returns Unit.
 */
package app.events3;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ShowErrorMessageAction extends Lambda implements Function1 {
    public final EventsPresenter presenter;

    public ShowErrorMessageAction(EventsPresenter eventsPresenter) {
        super(1);
        this.presenter=eventsPresenter;
    }



    @Override
    public final Object invoke(Object obj) {
        String message = (String) obj;
        EventsView eventsView = presenter.view;
        if (eventsView != null) {
            eventsView.showError(message);
        }
        return Unit.INSTANCE;
    }
}
