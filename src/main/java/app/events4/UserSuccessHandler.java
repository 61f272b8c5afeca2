/*
 * Forwards a received EventsRequest unchanged to onSuccess. The argument must be a non-null
 * EventsRequest, or the cast or the null check throws before the callback is reached.
 */
package app.events4;

import app.model.EventsRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserSuccessHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<EventsRequest, Unit> onSuccess;

    public UserSuccessHandler(Function1<? super EventsRequest, Unit> function1) {
        super(1);
        this.onSuccess = (Function1<EventsRequest, Unit>) function1;
    }

    @Override
    public final Unit invoke(Object obj) {
        EventsRequest eventsRequest = (EventsRequest) obj;
        Intrinsics.checkNotNullParameter(eventsRequest, "it");
        this.onSuccess.invoke(eventsRequest);
        return Unit.INSTANCE;
    }
}
