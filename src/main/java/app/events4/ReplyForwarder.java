/*
 * Success callback that rejects a null ChatSendRequest and forwards the same object to onSuccess,
 * narrowing a wildcard-typed handler to this exact type.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.model.ChatSendRequest;
import kotlin.Unit;

public final class ReplyForwarder extends Lambda<Unit> implements Function1<ChatSendRequest, Unit> {
    public final Function1<ChatSendRequest, Unit> $onSuccess;

    public ReplyForwarder(Function1<? super ChatSendRequest, Unit> onSuccess) {
        super(1);
        this.$onSuccess = (Function1<ChatSendRequest, Unit>) onSuccess;
    }

    @Override
    public final Unit invoke(ChatSendRequest chatSendRequest) {
        ChatSendRequest it = chatSendRequest;
        // The check throws before onSuccess is reached if the argument is null.
        Intrinsics.checkNotNullParameter(it, "it");
        this.$onSuccess.invoke(it);
        return Unit.INSTANCE;
    }
}
