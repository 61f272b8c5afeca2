package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Error adapter that turns an Exception into its message and hands it to onError; the exception
 * must be non-null, but a null message is passed through unchanged.
 */
public final class ExceptionMessageRelay2 extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final Function1<String, Unit> $onError;

    public ExceptionMessageRelay2(Function1<? super String, Unit> onError) {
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
