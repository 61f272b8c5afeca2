/*
 * Adapts fetchSchedule's failure callback for the direct event fetch, passing on only non-null
 * messages.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class UserEventFailure extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function1<String, Unit> failure;

    @SuppressWarnings("unchecked")
    public UserEventFailure(Function1<? super String, Unit> failure) {
        super(1);
        // The cast only removes the wildcard; the stored function is called only with a String,
        // which any ? super String consumer accepts.
        this.failure = (Function1<String, Unit>) failure;
    }

    @Override // Function1
    public final Unit invoke(String message) {
        if (message != null) {
            this.failure.invoke(message);
        }
        return Unit.INSTANCE;
    }
}
