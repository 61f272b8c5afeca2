package chat;

import a4.f_2;
import app.ui.MessageAdapter;
import ei.k_2;
import pi.a_2;
import qi.i_2;

/**
 * Refreshes the row at the given position and then clears the loading-more flag, so the next
 * history load can start.
 */
public final class MessagesRefreshAction extends i_2 implements a_2 {
    public final ChatFragment fragment;
    public final int position;

    public MessagesRefreshAction(ChatFragment chatFragment, int i) {
        super(0);
        this.fragment = chatFragment;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        ChatFragment chatFragment = this.fragment;
        int i = this.position;
        MessageAdapter messageAdapter = chatFragment.messagesAdapter;
        if (messageAdapter != null) {
            messageAdapter.f(i);
            chatFragment.isLoadingMore = false;
            return k_2.a;
        }
        f_2.E("messagesAdapter");
        throw null;
    }
}
