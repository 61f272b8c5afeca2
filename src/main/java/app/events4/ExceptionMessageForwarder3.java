package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Error callback that passes the exception's getMessage() to onError after a non-null check on the
 * exception itself; a null message is forwarded as null, unlike the forwarder that substitutes an
 * empty string.
 */
public final class ExceptionMessageForwarder3 extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final Function1<String, Unit> $onError;

    public ExceptionMessageForwarder3(Function1<? super String, Unit> onError) {
        super(1);
        this.$onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(Exception exc) {
        Exception it = exc;
        Intrinsics.checkNotNullParameter(it, "it");
        this.$onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
