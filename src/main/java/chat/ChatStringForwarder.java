package chat;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Forwards a non-null string to the view's text input.
 */
public final class ChatStringForwarder extends i_2 implements l_2 {
    public final ChatPresenter2 presenter;

    public ChatStringForwarder(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        f_2.m(it, "it");
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onText(it);
        }
        return k_2.a;
    }
}
