/*
 * Ignores the response it is invoked with and runs the wrapped no-argument onDone, turning a
 * one-argument callback slot into a plain completion signal.
 */
package app.booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BookingCompleteCallback extends Lambda implements Function1 {
    public final Function0<Unit> onDone;

    public BookingCompleteCallback(Function0<Unit> onDone) {
        super(1);
        this.onDone = onDone;
    }

    @Override
    public Object invoke(Object response) {
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
