/*
 * Hands an Exception's message text to a string callback.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageSender extends Lambda implements Function1 {
    public final Function1<String, Unit> $callback;

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        Intrinsics.checkNotNullParameter(exc, "it");
        // No default is substituted: an exception without a message gives the callback null,
        // unlike ErrorMessageForwarder2, which passes an empty string.
        this.$callback.invoke(exc.getMessage());
        return Unit.INSTANCE;
    }

    public ErrorMessageSender(Function1<? super String, Unit> function1) {
        super(1);
        this.$callback = (Function1<String, Unit>) function1;
    }
}
