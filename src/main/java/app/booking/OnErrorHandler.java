/*
 * Failure callback bound to a BookingFormPresenter. It calls validate() on the presenter's current
 * editor and then shows the received message with setTitle. The editor field is read again before
 * each step, so with no editor attached both steps are skipped. deleteEvent passes it to
 * requestEvent.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OnErrorHandler extends Lambda implements Function1 {
    public final BookingFormPresenter presenter;

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        EventEditor editor = this.presenter.view;
        if (editor != null) {
            editor.validate();
        }
        EventEditor editor2 = this.presenter.view;
        if (editor2 != null) {
            editor2.setTitle(str);
        }
        return Unit.INSTANCE;
    }

    public OnErrorHandler(BookingFormPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
