package app.message;

import java.util.List;

/**
 * Shows the messages and then calls showEmpty. Both run on every refresh, in that order.
 */
public final class MessagesRefreshHandler extends qi.i_2 implements pi.l_2 {
    public final SupportChatPresenter presenter;

    public MessagesRefreshHandler(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        List 채팅 = (List) obj;
        a4.f_2.m(채팅, "messages");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showMessages(채팅);
        }
        listener = presenter.listener;
        if (listener != null) {
            listener.showEmpty();
        }
        return ei.k_2.a;
    }
}
