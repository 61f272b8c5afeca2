/*
 * Callback run after sending that hands the captured status code to the presenter's current view
 * through onSendStatus, then logs. Without a view, only the log runs. Unlike MessageStatusAction,
 * the status is passed as given.
 */
package chat;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendStatusAction extends Lambda implements Function0 {
    public final ChatPresenter2 presenter;
    public final int status;

    public SendStatusAction(ChatPresenter2 chatPresenter2, int i) {
        super(0);
        this.presenter = chatPresenter2;
        this.status = i;
    }

    @Override
    public final Object invoke() {
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onSendStatus(this.status);
        }
        Log.i("Log TAG", "Send Message: sendStatus");
        return Unit.INSTANCE;
    }
}
