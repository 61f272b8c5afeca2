/*
 * Reacts to message-update ids from a LiveData by refetching that message for the open support
 * chat. For a non-null id it finds the fragment in the activity's fragment container and asks a
 * TechSupportChatFragment for the message's position. It then reads the stored auth token and,
 * only when fragment, position and token all exist, sets the token on ServerApi.authStore and
 * requests the message by chat id and message id. The success callback is wrapped together with
 * the found position, the failure callback on its own.
 */
package app.message;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.dialogs.AppUtil;
import app.events4.ServerApi;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MessageUpdateObserver implements Observer<Integer> {
    public final Function3 success;
    public final Function1 failure;
    public final int chatId;
    public final MessageLiveHolder holder;

    public MessageUpdateObserver(MessageLiveHolder holder, int
            chatId, Function3 success, Function1 failure) {
        this.holder = holder;
        this.chatId = chatId;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void onChanged(Integer id) {
        // A null update is ignored.
        if (id != null) {
            int messageId = id;
            Log.i("TAGG", "RebbitMQService messageUpdate");
            MainActivity activity = holder.activity;
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof TechSupportChatFragment) {
                // A null position ends handling without a request.
                Integer messagePosition = ((TechSupportChatFragment) fragment).findMessagePosition(id);

                if (messagePosition != null) {
                    int position = messagePosition;
                    String token = AppUtil.readPreference(activity, "context", "auth_data", 0,
                            "auth_token", null);
                    if (token != null) {
                        Log.i("TAGG", "DIALOG DialogInteractor chatMessage" +
                                " messageId " + messageId);
                        // The token is stored before getMessage so the request is made with it.
                        ServerApi.authStore.setAuthToken(token);
                        MessageListConsumer success = new
                                MessageListConsumer(this.success, position);

                        StringResultAdapter failure = new
                                StringResultAdapter(this.failure);

                        ServerApi.Companion.getMessage(this.chatId, messageId, success, failure);
                    }
                }
            }
        }
    }
}
