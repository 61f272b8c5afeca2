package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Forwards a throwable's message to the callback, never passing null.
 */
public final class ThrowableMessageCallback
extends Lambda
implements Function1 {
    public final Function1<String, Unit> onMessage;

    public ThrowableMessageCallback(Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (s5.s_2) object;
        Intrinsics.checkNotNullParameter(throwable, "it");
        Function1<String, Unit> onMessage = this.onMessage;
        String message = throwable.getMessage();
        // A null message becomes the empty string, so the receiver always gets a non-null string.
        onMessage.invoke(message == null ? "" : message);
        return Unit.INSTANCE;
    }
}
