/*
 * Adapts the one-argument program result into the two-argument callback by pairing the program
 * with the event captured when the request was built. EventObserver uses it so that
 * ProgramLoadCallback receives both values.
 */
package app.events2;

import app.model.Event;
import app.model.EventProgram;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EventProgramCallback extends Lambda implements Function1 {
    public final Function2<Event, EventProgram, Unit> callback;
    public final Event event;

    @Override
    public final Object invoke(Object obj) {
        EventProgram eventProgram = (EventProgram) obj;
        Intrinsics.checkNotNullParameter(eventProgram, "eventProgram");
        Function2<Event, EventProgram, Unit> downloadCallback = this.callback;
        Event event = this.event;
        // The captured event must be non-null. EventObserver only builds this after checking the
        // event against null.
        Intrinsics.checkNotNullExpressionValue(event, "event");
        downloadCallback.invoke(event, eventProgram);
        return Unit.INSTANCE;
    }

    public EventProgramCallback(Function2<? super Event, ? super EventProgram, Unit> downloadCallback, Event event) {
        super(1);
        this.callback = (Function2<Event, EventProgram, Unit>) downloadCallback;
        this.event = event;
    }
}
