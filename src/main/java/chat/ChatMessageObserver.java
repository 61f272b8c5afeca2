/*
 * Reacts to a changed message id in the open chat by fetching that one message from the server. It
 * finds where the message sits in the chat screen's list, reads the stored auth token and sets it
 * on the shared server API, then requests the message. The result goes to the success callback
 * together with that list position, and errors go to the failure callback.
 */
package chat;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import app.dialogs.AppUtil;
import app.events4.ServerApi;
import com.sylatia.youevents.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ChatMessageObserver implements Observer {
    public final DialogChatInteractor interactor;
    public final int chatId;
    public final Function3 success;
    public final Function1 failure;

    public ChatMessageObserver(DialogChatInteractor dialogChatInteractor, int i, Function3 function3, Function1 function1) {
        this.interactor = dialogChatInteractor;
        this.chatId = i;
        this.success = function3;
        this.failure = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        DialogChatInteractor interactor = this.interactor;
        int i = this.chatId;
        Function3 success = this.success;
        Function1 failure = this.failure;
        Integer num = (Integer) obj;
        Intrinsics.checkNotNullParameter(interactor, "this$0");
        Intrinsics.checkNotNullParameter(success, "$success");
        Intrinsics.checkNotNullParameter(failure, "$failure");
        // A null id, or no chat on the interactor, drops the update.
        if (num == null || interactor.chat == null) {
            return;
        }
        Log.i("TAGG", "RebbitMQService messageUpdate");
        Fragment fragment = interactor.activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof ChatFragment) {
            Number position = ((ChatFragment) fragment).findMessagePosition(num);
            // If the screen does not hold the message, no position comes back and nothing is
            // fetched.
            if (position == null) {
                return;
            }
            int intValue = position.intValue();
            int messageId = num.intValue();
            String readPreference = AppUtil.readPreference(interactor.activity, "context", "auth_data", 0, "auth_token", null);
            // Without a stored token, no request is made.
            if (readPreference == null) {
                return;
            }
            Log.i("TAGG", "DIALOG DialogInteractor chatMessage messageId " + messageId);
            ServerApi.authStore.setToken(readPreference);
            ServerApi.instance.getMessage(i, messageId, new ChatLoadObserver(success, intValue), new StringCallbackForwarder(failure));
        }
    }
}
