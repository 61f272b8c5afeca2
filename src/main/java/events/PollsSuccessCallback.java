/*
 * Forwards the filtered event list from ActiveEventsObserver to a typed callback: invoke casts its
 * argument to a List of Event, calls the wrapped function and returns Unit.
 */
package events;

import app.model.Event;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PollsSuccessCallback extends Lambda implements Function1 {
    public final Function1<List<Event>, Unit> callback;

    public PollsSuccessCallback(Function1<? super List<Event>, Unit> function1) {
        super(1);
        this.callback = (Function1<List<Event>, Unit>) function1;
    }

    @Override
    public Object invoke(Object obj) {
        List<Event> list = (List<Event>) obj;
        callback.invoke(list);
        return Unit.INSTANCE;
    }
}
