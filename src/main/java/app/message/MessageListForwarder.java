package app.message;

import java.util.List;

/**
 * Replaces the view's message list with the given messages. Skipped when no view is attached.
 */
public final class MessageListForwarder extends qi.i_2 implements pi.l_2 {
    public final SupportChatPresenter presenter;

    public MessageListForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        List 메세지 = (List) obj;
        a4.f_2.m(메세지, "messages");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showMessages(메세지);
        }
        return ei.k_2.a;
    }
}
