/*
 * Adapts a String error callback to Kotlin's untyped Function1 form. The bridge invoke casts its
 * argument to String, passes it to the wrapped callback and returns Unit.
 */
package app.schedule;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ErrorForwarder extends Lambda implements Function1 {
    public final Function1<String, Unit> error;

    @Override
    public Object invoke(Object p1) {
        invoke((String) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(String message) {
        this.error.invoke(message);
    }

    public ErrorForwarder(Function1<? super String, Unit> function1) {
        super(1);
        this.error = (Function1<String, Unit>) function1;
    }
}
