/*
 * Function1 that casts its argument to FuelError, throws if it is null, and passes the error's
 * message to onMessage. Any other argument type fails at the cast.
 */
package app.events4;

public final class ThrowableMessageCallback
extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> onMessage;

    public ThrowableMessageCallback(kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onMessage) {
        super(1);
        this.onMessage = (kotlin.jvm.functions.Function1<String, kotlin.Unit>) onMessage;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (com.github.kittinunf.fuel.core.FuelError) object;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "it");
        kotlin.jvm.functions.Function1<String, kotlin.Unit> onMessage = this.onMessage;
        String message = throwable.getMessage();
        // A null message becomes an empty string, so onMessage never receives null, unlike in
        // ThrowableMessageHandler3 and ThrowableMessageNotifier.
        onMessage.invoke(message == null ? "" : message);
        return kotlin.Unit.INSTANCE;
    }
}
