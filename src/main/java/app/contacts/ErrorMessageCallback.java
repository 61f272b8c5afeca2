/*
 * Wraps a String error callback as an untyped one-argument Kotlin function and passes each message
 * through unchanged. UserListModel hands it to createChat as the failure callback.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;

    @Override
    public final Object invoke(Object argument) {
        String message = (String) argument;
        // A null message throws here, so onError never sees null.
        Intrinsics.checkNotNullParameter(message, "it");
        this.onError.invoke(message);
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public ErrorMessageCallback(Function1<? super String, Unit> onError) {
        super(1);
        this.onError = (Function1<String, Unit>) onError;
    }
}
