/*
 * Function1 that turns an exception callback into a message callback. It casts its argument to
 * Exception, throws if the argument is null, and passes getMessage() to onMessage.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ExceptionMessageCallback2
extends Lambda<Unit>
implements Function1<Object, Unit> {
    public final Function1<String, Unit> onMessage;

    public ExceptionMessageCallback2(Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

    @Override
    public final Unit invoke(Object object) {
        Throwable exception = (Exception) object;
        Intrinsics.checkNotNullParameter(exception, "it");
        // The message may be null and is forwarded unchanged.
        this.onMessage.invoke(exception.getMessage());
        return Unit.INSTANCE;
    }
}
