/*
 * Opens the support chat whose id arrives as the argument. invoke first adds a header entry to the
 * view, then points the shared ChatConnection at this chat and user and subscribes it. It then
 * binds this screen's observers to the connection's statusCode and pendingCount LiveData. Last,
 * when an auth token is stored, it requests GetChatStatus for the chat. The reply goes to
 * ChatStatusHandler together with a MessageResultHandler, built from MessageReceivedHandler
 * (wrapping UnreadRefreshHandler) and MessageStringHandler.
 */
package app.message;

import com.google.gson.Gson;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import app.dialogs.AppUtil;
import app.events4.ChatConnection;
import app.events4.ChatRepository2;
import app.events4.ChatStatusHandler;
import app.events4.JsonResponseConverterTwo;
import app.model.ChatData;
import app.eventsync.ApiClient;
import com.sylatia.youevents.MainApplication;
import com.sylatia.youevents.R;
import eventmenu.ObserverDispatcher;

import java.util.List;

public final class ChatStatusLoader extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public ChatStatusLoader(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        // The id arrives boxed as a Number, for example an Integer 42, and is read as an int.
        int 아이디 = ((Number)obj).intValue();

        MessagesView view = presenter.listener;
        if(view != null) {
            // The header text comes from the techsupport_chat string resource; nothing is added
            // while no view is attached.
            ChatData 채팅 = new ChatData(아이디, MainApplication.Companion.getString(R.string.techsupport_chat), 4092);
            view.addMessage(채팅);
        }
        SharedPreferences preferences = MainApplication.Companion.getContext().getSharedPreferences("user_ids", 0);
        // A missing user_id reads as 0.
        int userId = preferences.getInt("user_id", 0);

        ChatConnection chatConnection = ChatConnection.Companion.getInstance();
        // ChatConnection is one shared instance, so these ids replace whatever chat it held
        // before; both are set before subscribe2 runs.
        chatConnection.chatId = 아이디;
        chatConnection.userId = userId;

        chatConnection.subscribe2();

        SupportChatPresenter supportKult = presenter;

        MessageLiveHolder holder = supportKult.session;

        MessageListForwarder messageList = new MessageListForwarder(supportKult);
        PresenterLogForwarder presentLog = new PresenterLogForwarder(supportKult);

        LiveData observer1 = chatConnection.statusCode;
        // Observers are registered on every call. Earlier observers of this activity are removed
        // first so repeated calls do not stack them on the shared connection's LiveData.
        observer1.removeObservers(holder.activity);
        observer1.observe(holder.activity, new ObserverDispatcher(holder, 2));

        MessageUpdateObserver2 updater = new MessageUpdateObserver2(supportKult);
        IgnoringStringHandler ignoringHandler = IgnoringStringHandler.INSTANCE;
        MessageLiveHolder updateHolder = supportKult.session;
        // Same removal as for statusCode, here for pendingCount.
        chatConnection.pendingCount.removeObservers(updateHolder.activity);
        // pendingCount updates for this chat go to MessageUpdateObserver with
        // MessageUpdateObserver2 and IgnoringStringHandler, which discards any string it receives.
        chatConnection.pendingCount.observe(updateHolder.activity, new MessageUpdateObserver(updateHolder, 아이디, updater, ignoringHandler));

        UnreadRefreshHandler unreadRefresh = new UnreadRefreshHandler(presenter);
        MessageReceivedHandler unReadHandle = new MessageReceivedHandler(supportKult, unreadRefresh);
        MessageStringHandler messageStringHandler = new MessageStringHandler(supportKult);

        MessageLiveHolder statusHolder = supportKult.session;
        String auth_token = AppUtil.readStringPreference(statusHolder.activity,
            "context", "auth_data", 0, "auth_token", null);

        // Without a stored token, the header and observers stay in place but no status request is
        // made.
        if(auth_token != null) {

            ChatRepository2 repository = ChatRepository2.Companion.getInstance(auth_token);

            MessageResultHandler handler = new MessageResultHandler(unReadHandle, messageStringHandler);
            StringCallbackAdapter failureAdapter = new StringCallbackAdapter(messageStringHandler);

            // The repository's own token goes into the request, not auth_token; a repository
            // without one throws UninitializedPropertyAccessException and the request is skipped.
            String authtoken = repository.authToken;
            if (authtoken == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                throw null;
            }
            // For chat 42 the query parameters are authtoken=<token>, needModel=true and
            // chatId=42.
            List params = kotlin.collections.CollectionsKt.listOf(new Pair[] {
                new Pair<>("authtoken", authtoken),
                new Pair<>("needModel", "true"),
                new Pair<>("chatId", String.valueOf(아이디))
            });

            ApiClient apiClient = ApiClient.HOLDER.createClient();

            Request request = apiClient.createClient().get(apiClient.baseUrl + "GetChatStatus", params);

            ChatStatusHandler statusHandler = new ChatStatusHandler(apiClient, handler, failureAdapter);

            Gson parser = new Gson();

            // The GET runs only at this call. The reply is read by JsonResponseConverterTwo with a
            // fresh Gson and handed to ChatStatusHandler along with both handlers.
            DeserializableKt.response(request, new JsonResponseConverterTwo(parser), statusHandler);
        }

        return Unit.INSTANCE;
    }

}
