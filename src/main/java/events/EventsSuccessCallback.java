/*
 * Wraps a callback that takes a List of Event as a raw one-argument Function1. invoke casts its
 * argument to that list, forwards it and returns Unit; EventsLoaderImpl uses it for view mode 0.
 */
package events;

import app.model.Event;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EventsSuccessCallback extends Lambda implements Function1 {
    public final Function1<List<Event>, Unit> callback;

    public EventsSuccessCallback(Function1<? super List<Event>, Unit> function1) {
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
