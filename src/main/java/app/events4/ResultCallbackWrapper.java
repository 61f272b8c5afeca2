/*
 * Forwards a decoded ChatSendRequest to the wrapped callback after a non-null check and returns
 * Unit, so a typed callback can serve as a general one-argument function. Passing any other type
 * makes the cast throw ClassCastException.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.ChatSendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultCallbackWrapper extends Lambda implements Function1 {
    public final Function1<ChatSendRequest, Unit> $callback;

    public ResultCallbackWrapper(Function1<? super ChatSendRequest, Unit> function1) {
        super(1);
        this.$callback = (Function1<ChatSendRequest, Unit>) function1;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        ChatSendRequest chatSendRequest = (ChatSendRequest) obj;
        Intrinsics.checkNotNullParameter(chatSendRequest, "it");
        this.$callback.invoke(chatSendRequest);
        return Unit.INSTANCE;
    }
}
