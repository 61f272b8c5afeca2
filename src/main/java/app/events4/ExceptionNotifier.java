/*
 * Reports an exception as text. invoke casts the argument to Exception, rejects null, and hands
 * getMessage() to onError, returning Unit.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ExceptionNotifier extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<String, Unit> onError;

    @Override
    public final Unit invoke(Object obj) {
        Exception th = (Exception) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        // If the exception carries no message, onError receives null.
        this.onError.invoke(th.getMessage());
        return Unit.INSTANCE;
    }

    public ExceptionNotifier(Function1<? super String, Unit> function1) {
        super(1);
        this.onError = (Function1<String, Unit>) function1;
    }
}
