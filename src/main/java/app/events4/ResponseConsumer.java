/*
 * Function of arity one that casts its argument to ChatSendRequest and hands it unchanged to
 * onResponse.
 */
package app.events4;

import app.model.ChatSendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResponseConsumer extends Lambda implements Function1 {
    public final Function1<ChatSendRequest, Unit> onResponse;

    @Override
    public final Object invoke(Object o) {
        // Any other argument type throws ClassCastException before onResponse is reached.
        ChatSendRequest result = (ChatSendRequest) o;
        onResponse.invoke(result);
        return Unit.INSTANCE;
    }

    public ResponseConsumer(Function1<? super ChatSendRequest, Unit> onResponse) {
        super(1);
        this.onResponse = (Function1<ChatSendRequest, Unit>) onResponse;
    }
}
