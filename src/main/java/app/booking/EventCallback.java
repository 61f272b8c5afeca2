/*
 * Passes the received Event straight to the wrapped onSuccess and returns Unit. fetchEvent wraps
 * its caller's success function in it before delegating to requestEvent, which wraps it again.
 */
package app.booking;

import app.model.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventCallback extends Lambda implements Function1 {
    public final Function1<Event, Unit> onSuccess;

    public EventCallback(final Function1<? super Event, Unit> onSuccess) {
        super(1);
        this.onSuccess = (Function1)onSuccess;
    }

    @Override
    public Object invoke(Object data) {
        Event it = (Event) data;
        this.onSuccess.invoke(it);
        return Unit.INSTANCE;
    }
}
