package chat;

import android.util.Log;

import ei.k_2;
import pi.a_2;
import qi.i_2;

/**
 * Forwards a send status code to the presenter's view, if one is attached, and logs the event.
 */
public final class SendStatusAction extends i_2 implements a_2 {
    public final ChatPresenter2 presenter;
    public final int status;

    public SendStatusAction(ChatPresenter2 chatPresenter2, int i) {
        super(0);
        this.presenter = chatPresenter2;
        this.status = i;
    }

    @Override
    public final Object invoke() {
        // The view may be detached by now, so a null view is skipped silently.
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onSendStatus(this.status);
        }
        Log.i("Log TAG", "Send Message: sendStatus");
        return k_2.a;
    }
}
