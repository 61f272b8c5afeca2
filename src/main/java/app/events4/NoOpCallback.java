/*
 * Callback for an EventRequest result that only rejects a null argument and returns Unit. The
 * single shared INSTANCE serves wherever the result needs no handling.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.EventRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda implements Function1 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    public NoOpCallback() {
        super(1);
    }

    @Override // pi.Function1
    public final Object invoke(Object obj) {
        EventRequest eventRequest = (EventRequest) obj;
        Intrinsics.checkNotNullParameter(eventRequest, "it");
        return Unit.INSTANCE;
    }
}
