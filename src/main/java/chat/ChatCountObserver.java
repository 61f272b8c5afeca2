/*
 * Reacts to a new message count for the open chat by deciding how much of the message list to
 * reload. When the reported count is above the count stored on the interactor's chat, it stores
 * the new count and calls loadMessagesPage with that count and no third argument. Otherwise, if
 * the chat screen is showing, it calls loadMessagesPage with the number of messages the screen
 * already holds. Both paths pass the same success callback.
 */
package chat;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import com.sylatia.youevents.R;
import app.model.ChatData;
import kotlin.jvm.functions.Function3;

import java.util.Collection;

public final class ChatCountObserver implements Observer {
    public final DialogChatInteractor interactor;
    public final int chatId;
    public final Function3 success;

    public ChatCountObserver(DialogChatInteractor dialogChatInteractor, int i, Function3 function3) {
        this.interactor = dialogChatInteractor;
        this.chatId = i;
        this.success = function3;
    }

    @Override
    public final void onChanged(Object obj) {
        DialogChatInteractor interactor = this.interactor;
        int i = this.chatId;
        Function3 success = this.success;
        Integer num = (Integer) obj;
        Intrinsics.checkNotNullParameter(interactor, "this$0");
        Intrinsics.checkNotNullParameter(success, "$success");
        // A null count, or no chat loaded yet, leaves nothing to compare against, so the update is
        // dropped.
        if (num == null || interactor.chat == null) {
            return;
        }
        Log.i("TAGG", "RebbitMQService chatUpdate");
        ChatData chatData = interactor.chat;
        Integer knownCount = chatData == null ? null : Integer.valueOf(chatData.messagesCount);
        Intrinsics.checkNotNull(knownCount);
        int intValue = knownCount.intValue();
        // Example: stored count 10 and reported 12 take this branch and store 12 before loading; a
        // reported 10 or less falls through to the screen check.
        if (intValue < num.intValue()) {
            Log.i("TAGG", "DIALOG DialogInteractor chatUpdate messagesCount.observe " + num);
            ChatData chatData2 = interactor.chat;
            if (chatData2 != null) {
                chatData2.messagesCount = num.intValue();
            }
            interactor.loadMessagesPage(i, num, null, success, NoopStringHandler.INSTANCE);
            return;
        }
        Fragment fragment = interactor.activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The reload happens only when the fragment container holds a ChatFragment whose messages
        // list is not null. Errors on this path go to IgnoreStringHandler, which discards them.
        if (fragment instanceof ChatFragment) {
            Collection collection = ((ChatFragment) fragment).messages;
            Integer loadedCount = collection == null ? null : Integer.valueOf(collection.size());
            if (loadedCount == null) {
                return;
            }
            interactor.loadMessagesPage(i, num, Integer.valueOf(loadedCount.intValue()), success, IgnoreStringHandler.INSTANCE);
        }
    }
}
