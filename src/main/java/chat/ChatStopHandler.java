package chat;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Refreshes the view before showing the text, so the text is not overwritten by the refresh.
 */
public final class ChatStopHandler extends i_2 implements l_2 {
    public final ChatPresenter2 presenter;

    public ChatStopHandler(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        f_2.m(it, "it");
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onRefresh();
        }
        ChatListener chatListener2 = this.presenter.view;
        if (chatListener2 != null) {
            chatListener2.onText(it);
        }
        return k_2.a;
    }
}
