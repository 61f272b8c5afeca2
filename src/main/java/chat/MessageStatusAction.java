/*
 * Callback run after a message is sent. It reports to the view through onMessageStatus, using the
 * hash code of the captured text as the id, so identical texts give the same id. Without a view,
 * only the log runs.
 */
package chat;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageStatusAction extends Lambda implements Function0 {
    public final ChatPresenter2 presenter;
    public final String text;

    public MessageStatusAction(ChatPresenter2 chatPresenter2, String str) {
        super(0);
        this.presenter = chatPresenter2;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onMessageStatus(this.text.hashCode());
        }
        Log.i("Log TAG", "Send Message: sendStatus");
        return Unit.INSTANCE;
    }
}
