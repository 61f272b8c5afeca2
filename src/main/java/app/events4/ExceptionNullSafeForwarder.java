package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Error callback that forwards an exception's message to onError and never hands it null.
 */
public final class ExceptionNullSafeForwarder extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final Function1<String, Unit> $onError;

    public ExceptionNullSafeForwarder(Function1<? super String, Unit> onError) {
        super(1);
        this.$onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(Exception exc) {
        Exception it = exc;
        Intrinsics.checkNotNullParameter(it, "it");
        Function1<String, Unit> onError = this.$onError;
        String message = it.getMessage();
        // getMessage() may be null, so it is replaced by the empty string; for example new
        // Exception() reaches onError as "" rather than null.
        if (message == null) {
            message = "";
        }
        onError.invoke(message);
        return Unit.INSTANCE;
    }
}
