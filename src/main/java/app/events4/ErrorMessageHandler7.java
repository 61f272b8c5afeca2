/*
 * Adapts a String callback to a one-argument Kotlin function over Object. The value must be an
 * Exception, and its message, which may be null, is passed to onError.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure step of the AddPromocode response (AddPromocodeHandler): passes the exception's message
 * to onError.
 */
public final class ErrorMessageHandler7 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<String, Unit> onError;

    public ErrorMessageHandler7(Function1<? super String, Unit> onError) {
        // 1 is the arity passed to kotlin.jvm.internal.Lambda, matching Function1.
        super(1);
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(Object value) {
        this.onError.invoke(((Exception) value).getMessage());
        return Unit.INSTANCE;
    }
}
