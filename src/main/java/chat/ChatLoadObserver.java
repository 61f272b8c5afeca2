/*
 * Adapts a one-argument callback that receives a MessagesRequest into the three-argument listener,
 * passing its messages, its readonly flag and the requestId fixed at construction. An empty
 * message list is dropped, so the listener only sees non-empty pages.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Message;
import app.model.MessagesRequest;

import java.util.List;

public final class ChatLoadObserver extends Lambda implements Function1 {
    public final Function3<List<Message>, Boolean, Integer, Unit> listener;
    /**
     * Echoed back as the listener's third argument so it can tell which request produced the page.
     */
    public final int requestId;

    @Override
    public final Object invoke(Object obj) {
        MessagesRequest messagesRequest = (MessagesRequest) obj;
        // A null request throws here, before the listener is reached.
        Intrinsics.checkNotNullParameter(messagesRequest, "it");
        if (!messagesRequest.messages.isEmpty()) {
            listener.invoke(messagesRequest.messages, messagesRequest.readonly, requestId);
        }
        return Unit.INSTANCE;
    }

    public ChatLoadObserver(Function3<? super List<Message>, ? super Boolean, ? super Integer, Unit> listener, int requestId) {
        super(1);
        // Unchecked cast from the wildcard type; it has no runtime effect because of erasure.
        this.listener = (Function3<List<Message>, Boolean, Integer, Unit>) (Function3) listener;
        this.requestId = requestId;
    }
}
