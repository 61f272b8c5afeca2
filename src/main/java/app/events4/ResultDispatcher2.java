package app.events4;

import app.model.EventsRequest;

/**
 * Splits an EventsRequest by its result flag into success or failure callbacks.
 */
public final class ResultDispatcher2
extends qi.i_2
implements pi.l_2 {
    public final pi.l_2<EventsRequest, ei.k_2> onSuccess;
    public final pi.l_2<String, ei.k_2> onFailure;

    public ResultDispatcher2(pi.l_2<? super EventsRequest, ei.k_2> onSuccess, pi.l_2<? super String, ei.k_2> onFailure) {
        super(1);
        this.onSuccess = (pi.l_2<EventsRequest, ei.k_2>) onSuccess;
        this.onFailure = (pi.l_2<String, ei.k_2>) onFailure;
    }

    @Override
    public final Object invoke(Object object) {
        EventsRequest eventsRequest = (EventsRequest) object;
        a4.f_2.m(eventsRequest, "it");
        if (eventsRequest.result) {
            this.onSuccess.invoke(eventsRequest);
        } else {
            // On failure only the message is passed on, and it may be null.
            this.onFailure.invoke(eventsRequest.message);
        }
        return ei.k_2.a;
    }
}
