/*
 * Turns an Exception into its message text and passes that text to a string callback.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageForwarder2 extends Lambda implements Function1 {
    public final Function1<String, Unit> $callback;

    @Override
    public final Object invoke(Object obj) {
        // An argument of another type fails this cast with ClassCastException before the null
        // check.
        Exception exc = (Exception) obj;
        Intrinsics.checkNotNullParameter(exc, "it");
        Function1<String, Unit> function1 = this.$callback;
        String message = exc.getMessage();
        // getMessage may be null; it becomes an empty string, so the callback always receives a
        // non-null String.
        if (message == null) {
            message = "";
        }
        function1.invoke(message);
        return Unit.INSTANCE;
    }

    public ErrorMessageForwarder2(Function1<? super String, Unit> function1) {
        super(1);
        this.$callback = (Function1<String, Unit>) function1;
    }
}
