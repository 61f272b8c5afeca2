/*
 * Adapts a String callback to accept an exception. invoke rejects a null argument, passes the
 * exception's message to the wrapped callback and returns Unit; an exception without a message
 * passes on null.
 */
package app.events4;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ExceptionMessageCallback4 extends Lambda implements Function1 {
    public final Function1<String, Unit> $callback;

    public ExceptionMessageCallback4(Function1<? super String, Unit> function1) {
        super(1);
        this.$callback = (Function1<String, Unit>) function1;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Throwable th = (Exception) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        this.$callback.invoke(th.getMessage());
        return Unit.INSTANCE;
    }
}
