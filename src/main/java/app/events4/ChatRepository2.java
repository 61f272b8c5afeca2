/*
 * Loads a chat's messages through one shared repository object. getInstance, called statically or
 * through the companion, writes the given token onto that object and returns it, so each call
 * changes the token used by every later request. loadChatMessages builds the GET parameters and
 * sends them with the Fuel client from ApiClient. The body is parsed by ActionResponseParser, and
 * the outcome goes to RequestSuccessHandler along with a LiveDataUpdater bound to this repository
 * and an error callback. messagesLazy creates its MutableLiveData only on first access.
 */
package app.events4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import android.util.Log;
import app.eventsync.ApiClient;
import kotlin.Lazy;
import kotlin.Pair;
import java.util.List;
import kotlin.jvm.internal.Lambda;
import com.google.gson.Gson;

public final class ChatRepository2 {
    public static final ChatRepositoryProvider Companion;
    public static final ChatRepository2 INSTANCE;
    public String authToken;
    public final Lazy messagesLazy = kotlin.LazyKt.lazy(MessagesLiveDataFactory.INSTANCE);
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingState = new androidx.lifecycle.MutableLiveData<>();

    static {
        ChatRepositoryProvider companion = new ChatRepositoryProvider();
        Companion = companion;
        // The single instance is built when the class loads; every getInstance call returns this
        // same object.
        INSTANCE = new ChatRepository2();
    }

    public static final class MessagesLiveDataFactory extends Lambda implements Function0 {
        public static final MessagesLiveDataFactory INSTANCE;

        static {
            INSTANCE = new MessagesLiveDataFactory();
        }

        public MessagesLiveDataFactory() {
            super(0);
        }

        @Override  // Function0
        public final Object invoke() {
            return new androidx.lifecycle.MutableLiveData<>();
        }
    }

    /** Companion.getInstance(token) as a static call (the push services use this form). */
    public static ChatRepository2 getInstance(String token) {
        return Companion.getInstance(token);
    }

    public static final class ChatRepositoryProvider {

        // Hands out the shared repository with the given token set
        public final synchronized ChatRepository2 getInstance(String token) {
            ChatRepository2 instance;
            instance = ChatRepository2.INSTANCE;
            // The token is overwritten on the shared instance, so whichever caller set it last
            // decides the token for all users.
            instance.authToken = token;
            return instance;
        }
    }

    /**
     * Requires getInstance to have set authToken first; count is sent as given, with no range
     * check.
     */
    public final void loadChatMessages(int chatId, int count) {
        // 1. Строим URL
        StringBuilder sb = new StringBuilder();
        sb.append("ChatMessages?");
        sb.append("chatId=").append(chatId);
        // The offset is fixed at 0, so each call asks for the first count messages, e.g. chatId 7
        // and count 20 give "ChatMessages?chatId=7&offset=0&count=20&authtoken=".
        sb.append("&offset=").append(0);
        sb.append("&count=").append(count);
        sb.append("&authtoken=");
        String authToken = this.authToken;
        // A token never set throws UninitializedPropertyAccessException here; the following throw
        // is never reached.
        if (authToken == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authtoken");
            throw null;
        }
        // The builder never has the token appended, so the logged text ends at "authtoken=" and
        // the token value stays out of the log.
        Log.i("TAGG", "ChatMessages urlString " + sb.toString());

        // 2. Параметры запроса
        String chatIdString = "chatId";
        String offsetString = "offset";
        String countString = "count";
        String authtokenString = "authtoken";

        // These four pairs are what the GET call actually sends as query parameters, in the order
        // chatId, offset, count, authtoken.
        Pair[] pairs = new Pair[4];
        pairs[0] = new Pair<>(chatIdString, String.valueOf(chatId));
        pairs[1] = new Pair<>(offsetString, String.valueOf(0));
        pairs[2] = new Pair<>(countString, String.valueOf(count));
        String token = this.authToken;
        if (token == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authtoken");
            throw null;
        }
        pairs[3] = new Pair<>(authtokenString, token);

        List params = kotlin.collections.CollectionsKt.listOf(pairs);

        // 3. Получаем клиент
        ApiClient client = ApiClient.HOLDER.getInstance();

        // 4. Создаем запрос
        com.github.kittinunf.fuel.core.Request request = client.createClient()
                .get(client.baseUrl + "ChatMessages", params);

        // 5. Создаем колбэки обработки
        RequestSuccessHandler handler = new RequestSuccessHandler(client, new LiveDataUpdater(this), message -> {
            Log.e("TAGG", "ChatMessages error " + message);
            // On error the loading flag goes back to false; postValue is used because the callback
            // may run off the main thread.
            loadingState.postValue(false);
            return kotlin.Unit.INSTANCE;
        });

        // 6. Конвертер ответа
        Gson gson = new Gson();
        ActionResponseParser converter = new ActionResponseParser(gson);

        // 7. Запускаем
        com.github.kittinunf.fuel.core.DeserializableKt.response(request, converter, handler);
    }
}
