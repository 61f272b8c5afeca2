package chat;

import app.model.Message;
import app.model.MessagesRequest;

import java.util.List;

/**
 * Takes a loaded messages page and forwards its messages, its readonly flag and this request id to
 * the listener.
 */
public final class ChatLoadObserver extends qi.i_2 implements pi.l_2 {
    public final pi.q_2<List<Message>, Boolean, Integer, ei.k_2> listener;
    public final int requestId;

    @Override
    public final Object invoke(Object obj) {
        MessagesRequest messagesRequest = (MessagesRequest) obj;
        a4.f_2.m(messagesRequest, "it");
        // An empty page is dropped without any call, so the listener never sees zero messages from
        // here.
        if (!messagesRequest.messages.isEmpty()) {
            listener.e(messagesRequest.messages, messagesRequest.readonly, requestId);
        }
        return ei.k_2.a;
    }

    public ChatLoadObserver(pi.q_2<? super List<Message>, ? super Boolean, ? super Integer, ei.k_2> listener, int requestId) {
        super(1);
        this.listener = (pi.q_2<List<Message>, Boolean, Integer, ei.k_2>) (pi.q_2) listener;
        this.requestId = requestId;
    }
}
