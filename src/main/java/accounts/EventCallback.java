package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Event;
import app.model.EventRequest;

/**
 * Callback for handling EventRequest. It extracts the Event from the request and invokes the
 * onSuccess callback if the event is not null.
 */
public final class EventCallback extends Lambda implements Function1 {
    public final Function1<Event, Unit> onSuccess;

    public EventCallback( Function1<? super Event, Unit> onSuccess ) {
        super( 1 );
        this.onSuccess = (Function1<Event, Unit>) onSuccess;
    }

    @Override
    public final Object invoke( Object obj ) {
        EventRequest it = (EventRequest) obj;
        Intrinsics.checkNotNullParameter( it, "it" );
        Event event = it.event;
        // A response without an event is dropped silently.
        if( event != null ) {
            this.onSuccess.invoke( event );
        }
        return Unit.INSTANCE;
    }
}
