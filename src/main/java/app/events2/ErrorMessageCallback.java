/*
 * Wraps a string callback so that a null message reaches it as an empty string. EventObserver
 * passes it as the error handler for the event program request, so the wrapped callback never sees
 * null.
 */
package app.events2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    @Override
    public final Object invoke(Object obj) {
        String th = (String) obj;
        Function1<String, Unit> function1 = this.callback;
        if (th == null) {
            th = "";
        }
        function1.invoke(th);
        return Unit.INSTANCE;
    }

    public ErrorMessageCallback(Function1<? super String, Unit> function1) {
        super(1);
        this.callback = (Function1<String, Unit>) function1;
    }
}
