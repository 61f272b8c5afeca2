/*
 * Reduces an ErrorMessages value to its message. The argument is cast, checked for null, and
 * getMessage() is forwarded to onError before Unit is returned.
 */
package app.events4;

import core.Intrinsics;
import functions.Function1;
import http.ErrorMessages;
import lambdas.Lambda;
import lang.Unit;

public final class ThrowableMessageHandler2 extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;

    @Override
    public final Object invoke(Object obj) {
        ErrorMessages th = (ErrorMessages) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        this.onError.invoke(th.getMessage());
        return Unit.INSTANCE;
    }

    public ThrowableMessageHandler2(Function1<? super String, Unit> function1) {
        super(1);
        this.onError = (Function1<String, Unit>) function1;
    }
}
