/*
 * Error callback that reads the message from an ErrorMessages value and hands it to onError, never
 * passing null.
 */
package app.events4;

import core.Intrinsics;
import functions.Function1;
import runtime.Lambda;
import http.ErrorMessages;
import base.Unit;

public final class NullSafeMessageForwarder extends Lambda implements Function1<ErrorMessages, Unit> {
    public final Function1<String, Unit> $onError;

    public NullSafeMessageForwarder(Function1<? super String, Unit> onError) {
        super(1);
        this.$onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(ErrorMessages errorMessages) {
        ErrorMessages it = errorMessages;
        Intrinsics.checkNotNullParameter(it, "it");
        Function1<String, Unit> onError = this.$onError;
        String message = it.getMessage();
        // A missing message is replaced by the empty string, so onError always gets a non-null
        // String; the ErrorMessages argument itself must be non-null.
        if (message == null) {
            message = "";
        }
        onError.invoke(message);
        return Unit.INSTANCE;
    }
}
