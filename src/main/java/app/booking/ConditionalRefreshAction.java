/*
 * Deferred confirmation action that calls refresh() on the presenter's interactor only when the
 * status it stores is 5; with any other status, such as 3, invoking it does nothing.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConditionalRefreshAction extends Lambda implements Function0 {
    public final int status;
    public final BookingFormPresenter presenter;

    @Override
    public final Object invoke() {
        if (this.status == 5) {
            this.presenter.interactor.refresh();
        }
        return Unit.INSTANCE;
    }

    public ConditionalRefreshAction(int i, BookingFormPresenter presenter) {
        super(0);
        this.status = i;
        this.presenter = presenter;
    }
}
