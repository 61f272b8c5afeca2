/*
 * Splits an EventsRequest reply on its result flag: true hands the whole request to onSuccess, and
 * false hands only its message to onFailure. A null argument throws before either callback runs,
 * and exactly one callback runs per call.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.EventsRequest;

public final class ResultDispatcher2
extends Lambda
implements Function1 {
    public final Function1<EventsRequest, Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    public ResultDispatcher2(Function1<? super EventsRequest, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
        super(1);
        this.onSuccess = (Function1<EventsRequest, Unit>) onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }

    @Override
    public final Object invoke(Object object) {
        EventsRequest eventsRequest = (EventsRequest) object;
        Intrinsics.checkNotNullParameter(eventsRequest, "it");
        if (eventsRequest.result) {
            this.onSuccess.invoke(eventsRequest);
        } else {
            // Only the message text reaches onFailure; the rest of the reply is not passed on.
            this.onFailure.invoke(eventsRequest.message);
        }
        return Unit.INSTANCE;
    }
}
