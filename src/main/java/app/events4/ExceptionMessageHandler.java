/*
 * Passes only the message of a received Exception on to onMessage, forwarding a null message as
 * null. A non-Exception argument fails the cast, and a null one fails the check.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExceptionMessageHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<String, Unit> onMessage;

    public ExceptionMessageHandler(Function1<? super String, Unit> function1) {
        super(1);
        this.onMessage = (Function1<String, Unit>) function1;
    }

    @Override
    public final Unit invoke(Object obj) {
        Exception exc = (Exception) obj;
        Intrinsics.checkNotNullParameter(exc, "it");
        this.onMessage.invoke(exc.getMessage());
        return Unit.INSTANCE;
    }
}
