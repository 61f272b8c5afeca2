/*
 * Shared, stateless one-argument callback that casts its argument to String and drops it;
 * BookingFormPresenter passes INSTANCE as the failure handler when it observes an event.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreMessageHandler extends Lambda implements Function1 {
    public static final IgnoreMessageHandler INSTANCE = new IgnoreMessageHandler();

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        return Unit.INSTANCE;
    }

    public IgnoreMessageHandler() {
        super(1);
    }
}
