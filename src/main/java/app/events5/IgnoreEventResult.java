/*
 * Shared callback that discards an EventRequest result; ThemeChangeSuccess passes it when it
 * re-fetches the selected event.
 */
package app.events5;

import app.model.EventRequest;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class IgnoreEventResult extends Lambda<Unit> implements Function1<EventRequest, Unit> {
    public static final IgnoreEventResult INSTANCE = new IgnoreEventResult();

    public IgnoreEventResult() {
        super(1);
    }

    @Override // Function1
    public final Unit invoke(EventRequest it) {
        return Unit.INSTANCE;
    }
}
