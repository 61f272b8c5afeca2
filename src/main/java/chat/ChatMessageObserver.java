package chat;

import android.util.Log;

import a4.f_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import app.dialogs.AppUtil;
import app.events4.ServerApi;
import com.sylatia.youevents.R;
import pi.l_2;
import pi.q_2;

/**
 * Refetches one changed message, but only when it is present in the visible chat and an auth token
 * is stored.
 */
public final class ChatMessageObserver implements Observer {
    public final DialogChatInteractor interactor;
    public final int chatId;
    public final q_2 success;
    public final l_2 failure;

    public ChatMessageObserver(DialogChatInteractor dialogChatInteractor, int i, q_2 function3, l_2 function1) {
        this.interactor = dialogChatInteractor;
        this.chatId = i;
        this.success = function3;
        this.failure = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        DialogChatInteractor interactor = this.interactor;
        int i = this.chatId;
        q_2 success = this.success;
        l_2 failure = this.failure;
        Integer num = (Integer) obj;
        f_2.m(interactor, "this$0");
        f_2.m(success, "$success");
        f_2.m(failure, "$failure");
        if (num == null || interactor.chat == null) {
            return;
        }
        Log.i("TAGG", "RebbitMQService messageUpdate");
        Fragment fragment = interactor.activity.j().E(R.id.fragmentContainer);
        if (fragment instanceof ChatFragment) {
            // A null position means the message is not loaded, so nothing is fetched.
            Number position = ((ChatFragment) fragment).findMessagePosition(num);
            if (position == null) {
                return;
            }
            int intValue = position.intValue();
            int messageId = num.intValue();
            String readPreference = AppUtil.readPreference(interactor.activity, "context", "auth_data", 0, "auth_token", null);
            if (readPreference == null) {
                return;
            }
            Log.i("TAGG", "DIALOG DialogInteractor chatMessage messageId " + messageId);
            // The token must be set before the request is made.
            ServerApi.authStore.a(readPreference);
            ServerApi.instance.getMessage(i, messageId, new ChatLoadObserver(success, intValue), new StringCallbackForwarder(failure));
        }
    }
}
