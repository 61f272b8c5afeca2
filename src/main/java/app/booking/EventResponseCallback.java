/*
 * Unwraps an EventRequest reply for requestEvent: when the success flag is set, the contained
 * Event goes to onSuccess; otherwise the reply's message goes to onFailure.
 */
package app.booking;

import app.model.Event;
import app.model.EventRequest;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventResponseCallback extends Lambda implements Function1 {
    public final Function1<Event, Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    public EventResponseCallback(final Function1<? super Event, Unit> onResult,
                          final Function1<? super String, Unit> onError) {
        super(1);
        this.onSuccess = (Function1)onResult;
        this.onFailure = (Function1)onError;
    }

    @Override
    public Object invoke(Object e) {
        EventRequest it = (EventRequest) e;
        if (it.success) {
            Event event = it.event;
            // A successful reply without an event throws NullPointerException here instead of
            // reaching onSuccess with null.
            Objects.requireNonNull(event);
            this.onSuccess.invoke(event);
        } else {
            this.onFailure.invoke(it.message);
        }
        return Unit.INSTANCE;
    }
}
