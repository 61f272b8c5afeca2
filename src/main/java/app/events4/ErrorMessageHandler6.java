/*
 * Function of arity one that casts its argument to Exception and passes the exception's message to
 * onMessage.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageHandler6 extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<String, Unit> onMessage;

    @Override
    public final Unit invoke(Object o) {
        // A non-Exception argument throws ClassCastException, and a null message is forwarded as
        // null.
        Throwable error = (Exception) o;
        onMessage.invoke(error.getMessage());
        return Unit.INSTANCE;
    }

    public ErrorMessageHandler6(Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }
}
