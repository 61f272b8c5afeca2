package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import http.ErrorMessages;
import kotlin.Unit;

/**
 * Adapts an error callback so it can take ErrorMessages, passing along only the message text,
 * which may be null.
 */
public final class ThrowableMessageForwarder2 extends Lambda implements Function1<ErrorMessages, Unit> {
    public final Function1<String, Unit> $onError;

    public ThrowableMessageForwarder2(Function1<? super String, Unit> onError) {
        super(1);
        this.$onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(ErrorMessages errorMessages) {
        ErrorMessages it = errorMessages;
        Intrinsics.checkNotNullParameter(it, "it");
        // getMessage() is passed on unchecked, so onError can receive null.
        this.$onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
