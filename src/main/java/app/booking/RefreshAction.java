/*
 * Confirmation action that calls refresh() on the presenter's interactor each time it is invoked;
 * clearSelection attaches it to its dialog when the access status is 5.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final BookingFormPresenter presenter;

    @Override
    public final Object invoke() {
        presenter.interactor.refresh();
        return Unit.INSTANCE;
    }

    public RefreshAction(BookingFormPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
