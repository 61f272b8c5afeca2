/*
 * Success callback bound to a BookingFormPresenter. It rejects a null Event, then calls validate()
 * and loadEvent with that event on the presenter's current editor, in that order. The editor field
 * is read again before each call, so with no editor attached both calls are skipped. deleteEvent
 * passes it to requestEvent together with OnErrorHandler.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.Event;

public final class OnFormChangedHandler extends Lambda implements Function1 {
    public final BookingFormPresenter presenter;

    @Override
    public final Object invoke(Object obj) {
        Event event = (Event) obj;
        Intrinsics.checkNotNullParameter(event, "it");
        EventEditor editor = this.presenter.view;
        if (editor != null) {
            editor.validate();
        }
        EventEditor editor2 = this.presenter.view;
        if (editor2 != null) {
            editor2.loadEvent(event);
        }
        return Unit.INSTANCE;
    }

    public OnFormChangedHandler(BookingFormPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
