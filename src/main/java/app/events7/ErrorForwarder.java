/*
 * Forwards an error string to onError and returns Unit. ObserverCallback uses it as the error path
 * of the message request it makes for a question.
 */
package app.events7;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ErrorForwarder extends Lambda implements Function1 {

    public final Function1<String, Unit> onError;

    public ErrorForwarder(Function1<? super String, Unit> onError) {
        super(1);
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public Object invoke(Object p1) {
        String error = (String) p1;

        // A null message throws here, before onError is called.
        Intrinsics.checkNotNullParameter(error, "it");

        onError.invoke(error);
        return Unit.INSTANCE;
    }
}
