/*
 * Adapts a direct event fetch to fetchSchedule's success callback by passing on the event's
 * meetings, start date and end date; a result with no event is ignored.
 */
package app.events5;

import app.model.Event;
import app.model.EventRequest;
import app.model.Meeting;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class UserEventSuccess extends Lambda<Unit> implements Function1<EventRequest, Unit> {
    public final Function3<List<Meeting>, String, String, Unit> success;

    @SuppressWarnings("unchecked")
    public UserEventSuccess(Function3<? super List<Meeting>, ? super String, ? super String, Unit> success) {
        super(1);
        // The raw cast drops the wildcards; every call passes a List<Meeting> and two Strings,
        // which the original ? super bounds accept.
        this.success = (Function3<List<Meeting>, String, String, Unit>) (Function3) success;
    }

    @Override // Function1
    public final Unit invoke(EventRequest it) {
        Event event = it.event;
        if (event != null) {
            this.success.invoke(event.meetings, event.startDate, event.endDate);
        }
        return Unit.INSTANCE;
    }
}
