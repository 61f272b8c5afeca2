/*
 * Reloads the support chat's messages and binds the view to them. invoke reads the auth token and
 * the stored chat_support_id, then asks the repository to load that chat's messages with the
 * received count. It then observes the repository's message LiveData through ResultObserver with
 * MessagesRefreshHandler and ChatRefreshHandler. Without a token, nothing happens.
 */
package app.message;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.LiveData;

import app.dialogs.AppUtil;
import app.model.Helpers;
import app.events4.ChatRepository2;
import app.event2.ResultObserver;

public final class UnreadRefreshHandler extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public UnreadRefreshHandler(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        int count = ((Number) obj).intValue();

        MessageLiveHolder holder = presenter.session;
        MessagesRefreshHandler refreshHandler = new MessagesRefreshHandler(presenter);
        ChatRefreshHandler errorHandler = new ChatRefreshHandler(presenter);

        String authtoken = AppUtil.readStringPreference(holder.activity,
            "context", "auth_data", 0, "auth_token", null);

        if(authtoken != null) {
            ChatRepository2 repository = ChatRepository2.Companion.getInstance(authtoken);

            // A missing chat_support_id in event_pref reads as 0. The id comes from preferences,
            // not from the chat that ChatStatusLoader opened.
            int chatId = Helpers.readSharedInt(holder.activity, "context", "event_pref", 0, "chat_support_id", 0);
            LiveData messages = (androidx.lifecycle.MutableLiveData) repository.messagesLazy.getValue();

            int count1 = count;

            // Loading starts before the observer is attached; LiveData hands its latest value to a
            // newly active observer, so an early result still arrives.
            repository.loadChatMessages(chatId, count1);

            // Observers left by earlier calls are removed first, so every update reaches a single
            // observer.
            messages.removeObservers(holder.activity);
            messages.observe(holder.activity, new ResultObserver(refreshHandler, errorHandler, 1));
        }

        return Unit.INSTANCE;
    }
}
