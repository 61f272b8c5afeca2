/*
 * Shared callback that discards an EventRequest result; the refresh in createMeeting uses it as
 * the success handler of the event re-fetch.
 */
package app.events5;

import app.model.EventRequest;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class IgnoreTokenResult extends Lambda<Unit> implements Function1<EventRequest, Unit> {
    public static final IgnoreTokenResult INSTANCE = new IgnoreTokenResult();

    public IgnoreTokenResult() {
        super(1);
    }

    @Override // Function1
    public final Unit invoke(EventRequest it) {
        return Unit.INSTANCE;
    }
}
