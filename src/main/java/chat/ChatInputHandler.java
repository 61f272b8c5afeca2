package chat;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Opens the input field and then fills it with the received text; the order matters because the
 * input must be open first.
 */
public final class ChatInputHandler extends i_2 implements l_2 {
    public final ChatPresenter2 presenter;

    public ChatInputHandler(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        f_2.m(it, "it");
        // The view is read again before each call because it can detach between the two calls.
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onInputOpen();
        }
        ChatListener chatListener2 = this.presenter.view;
        if (chatListener2 != null) {
            chatListener2.onText(it);
        }
        return k_2.a;
    }
}
