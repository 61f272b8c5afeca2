/*
 * Wraps a string callback as a one-argument Kotlin function; invoking it forwards the error
 * message unchanged to the wrapped callback and returns Unit.
 */
package app.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageHandler extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;

    public ErrorMessageHandler(Function1<? super String, Unit> onError) {
        super(1);
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Object invoke(Object obj) {
        String error = (String) obj;
        onError.invoke(error);
        return Unit.INSTANCE;
    }
}
