/*
 * Unpacks a MessagesRequest page for a three-argument callback: its messages, its readonly flag
 * and the pageIndex fixed at construction.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.MessagesRequest;
import app.model.Message;

import java.util.List;

public final class MessageListConsumer extends Lambda implements Function1 {
    public final Function3<List<Message>, Boolean, Integer, Unit> callback;
    public final int pageIndex;

    public MessageListConsumer(Function3<? super List<Message>, ? super Boolean, ? super Integer, Unit> callback, int pageIndex) {
        super(1);
        this.callback = (Function3<List<Message>, Boolean, Integer, Unit>) (Function3) callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        MessagesRequest result = (MessagesRequest) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        // An empty page is dropped and the callback does not run. A consumer built with pageIndex
        // 2 that receives 5 messages calls callback(messages, readonly, 2).
        if (!result.messages.isEmpty()) {
            this.callback.invoke(result.messages, result.readonly, this.pageIndex);
        }
        return Unit.INSTANCE;
    }
}
