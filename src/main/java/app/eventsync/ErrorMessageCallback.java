/*
 * Passes an exception's message to onError and skips exceptions whose message is null.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Pass a message from an exception encountered.
 */
public final class ErrorMessageCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public final Function1<String, Unit> onError;

    @Override
    public final Unit invoke(Object obj) {
        // The argument must be an Exception. Any other type throws ClassCastException, and a null
        // argument fails the non-null check that follows.
        Throwable e = (Exception) obj;
        Intrinsics.checkNotNullParameter(e, "it");
        String message = e.getMessage();
        if (message != null) {
            this.onError.invoke(message);
        }

        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public ErrorMessageCallback(Function1<? super String, Unit> onError) {
        super(1);
        this.onError = (Function1<String, Unit>) onError;
    }
}
