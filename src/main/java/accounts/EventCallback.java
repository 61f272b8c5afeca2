package accounts;

import app.model.Event;
import app.model.EventRequest;

/**
 * Callback for handling EventRequest. It extracts the Event from the request and invokes the
 * onSuccess callback if the event is not null.
 */
public final class EventCallback extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<Event, ei.k_2> onSuccess;

    public EventCallback( pi.l_2<? super Event, ei.k_2> onSuccess ) {
        super( 1 );
        this.onSuccess = (pi.l_2<Event, ei.k_2>) onSuccess;
    }

    @Override
    public final Object invoke( Object obj ) {
        EventRequest it = (EventRequest) obj;
        a4.f_2.m( it, "it" );
        Event event = it.event;
        // A response without an event is dropped silently.
        if( event != null ) {
            this.onSuccess.invoke( event );
        }
        return ei.k_2.a;
    }
}
