package app.message;

import app.model.MessagesRequest;
import app.model.Message;

import java.util.List;

/**
 * Delivers one page of messages along with the readonly flag and this page index. An empty page is
 * dropped, so the callback never sees an empty list.
 */
public final class MessageListConsumer extends qi.i_2 implements pi.l_2 {
    public final pi.q_2<List<Message>, Boolean, Integer, ei.k_2> callback;
    public final int pageIndex;

    public MessageListConsumer(pi.q_2<? super List<Message>, ? super Boolean, ? super Integer, ei.k_2> callback, int pageIndex) {
        super(1);
        this.callback = (pi.q_2<List<Message>, Boolean, Integer, ei.k_2>) (pi.q_2) callback;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        MessagesRequest result = (MessagesRequest) obj;
        a4.f_2.m(result, "it");
        if (!result.messages.isEmpty()) {
            this.callback.e(result.messages, result.readonly, this.pageIndex);
        }
        return ei.k_2.a;
    }
}
