package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import http.ErrorMessages;
import kotlin.Unit;

/**
 * Adapts an error callback to take ErrorMessages. Only the message is passed on, and it may be
 * null.
 */
public final class StringErrorForwarder extends Lambda implements Function1<ErrorMessages, Unit> {
    public final Function1<String, Unit> $onError;

    public StringErrorForwarder(Function1<? super String, Unit> onError) {
        super(1);
        this.$onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(ErrorMessages errorMessages) {
        ErrorMessages it = errorMessages;
        Intrinsics.checkNotNullParameter(it, "it");
        this.$onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
