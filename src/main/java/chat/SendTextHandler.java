package chat;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Puts the given text into the view's input, if a view is attached.
 */
public final class SendTextHandler extends i_2 implements l_2 {
    public final ChatPresenter2 presenter;

    public SendTextHandler(ChatPresenter2 chatPresenter2) {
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
