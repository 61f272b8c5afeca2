/*
 * Implements the chat repository on top of the activity's preferences, a chat provider bound to
 * the auth token, and HTTP calls through the shared ApiClient. Each operation first reads the
 * saved auth token and returns at once, calling no callback, when none is stored. A single chat is
 * taken from the provider when it already knows the chat and is otherwise requested from the
 * server. The list load observes the provider's chat LiveData. Online sync, delete and hide send
 * GET requests whose results are handled by callback objects and never reach the caller.
 */
package app.chat2;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;
import app.events4.EventRequestCallback;
import com.github.kittinunf.fuel.core.DeserializableKt;
import app.events4.MessageResponseDecoder;
import app.events4.ServerApi;
import app.model.ChatData;
import app.model.ChatSendRequest;
import app.model.SendRequest;

import com.sylatia.youevents.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.ResponseDeserializable;
import app.eventsync.FuelErrors;

import app.events4.ChatRepository.Companion;

public final class ChatRepositoryImpl implements ChatRepository {
    /**
     * Used as the context for reading preferences and as the lifecycle owner for LiveData
     * observation in loadChats.
     */
    public final MainActivity activity;

    public ChatRepositoryImpl(MainActivity activity) {
        this.activity = activity;
    }

    /* loadChat: use the locally known chat for chatId or request it from the server, then notify callbacks */
    @Override
    public final void loadChat(
            int chatId,
            final Function1<? super ChatData, Unit> onSuccess,
            final Function1<? super String, Unit> onError) {

        // A missing token ends the call silently: neither onSuccess nor onError runs, so the
        // caller gets no signal.
        String authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken == null) return;

        Companion provider = app.events4.ChatRepository.provider;

        // When blockSelfChat returns true the load stops here, again without any callback.
        if (provider.withToken(authToken).blockSelfChat(chatId, activity)) {
            return;
        }

        /* findChatForUser: lookup existing chat by chatId */
        ChatData existingChat = provider.withToken(authToken).findChatForUser(chatId);

        if (existingChat == null) {
            /* createChat: request the chat from the server, forward error */
            ServerApi.authStore.setToken(authToken);
            // createChat takes no token argument, so the token is stored in ServerApi.authStore
            // first. The same token is also kept in LoadChatCallback for the later loading-state
            // update.
            ServerApi.chatApi.createChat(chatId,
                    new LoadChatCallback(onError, onSuccess, authToken),
                    new ErrorCallbackForwarder(onError));
        } else {
            // A known chat is delivered synchronously to onSuccess, with no server request and no
            // loading-state update.
            onSuccess.invoke(existingChat);
        }
    }

    @Override
    public final void clearCache() {
        String authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken == null) return;

        // The only action is the provider's loadChats for this token; this class keeps no cache of
        // its own beyond the activity reference.
        app.events4.ChatRepository provider = app.events4.ChatRepository.provider.withToken(authToken);
        provider.loadChats();
    }

    /* syncOnline: send UpdateOnline request to server */
    @Override
    public final void syncOnline() {
        String authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken == null) return;

        // The token travels as the authtoken query parameter that the client builds from this pair
        // list, unlike delete and hide, which put it into the URL string.
        List params = kotlin.collections.CollectionsKt.listOf(new Pair<>("authtoken", authToken));
        ApiClient apiClient = ApiClient.HOLDER.getInstance();

        Request request = apiClient.createClient().get(apiClient.baseUrl + "UpdateOnline", params);

        UpdateOnlineHandler handler = new UpdateOnlineHandler(apiClient);

        Gson jsonParser = new Gson();

        // The body is parsed by UpdateOnlineParser and the result goes to UpdateOnlineHandler,
        // which only logs; nothing is returned to the caller.
        DeserializableKt.response(request, new UpdateOnlineParser(jsonParser), handler);
    }

    /* UpdateOnlineParser: parse the response body as SendRequest */
    public static final class UpdateOnlineParser implements ResponseDeserializable {
        public final Gson parser;

        public UpdateOnlineParser(Gson parser) {
            this.parser = parser;
        }

        @Override
        public Object deserialize(Response response) {
            Intrinsics.checkNotNullParameter(response, "response");
            // Delegates to the interface's default implementation. Of the overloads below, only
            // the Reader one returns a parsed object; the others return null.
            return ResponseDeserializable.DefaultImpls.deserialize(this, response);
        }

        @Override
        public Object deserialize(InputStream inputStream) {
            Intrinsics.checkNotNullParameter(inputStream, "inputStream");
            return null;
        }

        @Override
        public Object deserialize(Reader reader) {
            /* parse JSON into SendRequest type */
            return parser.fromJson(reader, new TypeToken<SendRequest>() {}.getType());
        }

        @Override
        public Object deserialize(String content) {
            return null;
        }

        @Override
        public Object deserialize(byte[] bytes) {
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            return null;
        }
    }

    /* UpdateOnlineHandler: log the UpdateOnline result, mapping failures to user-facing messages */
    public static final class UpdateOnlineHandler
            extends Lambda
            implements Function3 {
        public final ApiClient apiClient;

        public UpdateOnlineHandler(ApiClient apiClient) {
            super(3);
            this.apiClient = apiClient;
        }

        @Override
        public Object invoke(Object requestObject, Object responseObject, Object resultObject) {
            Request request = (Request) requestObject;
            Response responseBody = (Response) responseObject;
            Result r = (Result) resultObject;
            // Logged before the result is examined, so this line appears for failed requests too.
            Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + "UpdateOnline");

            if (r instanceof Result.Failure) {
                StringBuilder sb = new StringBuilder("Result.Failure ");
                Result.Failure failure = (Result.Failure) r;
                Log.d("HTTP", sb.append(failure.getError()).toString());

                String errorMessage = failure.getError().getMessage();

                // This default text stays when no pattern below matches or the error has no
                // message. The checks run top to bottom and the first match wins; the host check
                // is case-sensitive and the status checks ignore case. For example, a message
                // containing 500 and no earlier pattern selects the only different text; every
                // other branch assigns the same text as the default.
                String message = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                if (errorMessage != null && kotlin.text.StringsKt.contains(errorMessage, "Unable to resolve host", false)) {
                    message = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                } else if (errorMessage != null && kotlin.text.StringsKt.contains(errorMessage, "502", true)) {
                    message = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                } else if (errorMessage != null && kotlin.text.StringsKt.contains(errorMessage, "500", true)) {
                    message = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.";
                } else if (errorMessage != null && kotlin.text.StringsKt.contains(errorMessage, "404", true)) {
                    message = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                }

                // The chosen text is wrapped into a new FuelError inside a Result.Failure. success
                // runs its function only on a Success and failure only on a Failure, so only
                // UpdateFailureLogger runs here, and it prints a fixed line rather than the mapped
                // text.
                FuelError wrappedError = FuelErrors.wrap(message);
                Result.Failure errorResult = new Result.Failure<>(wrappedError);
                ResultKt.success(errorResult, UpdateSuccessLogger.instance);
                ResultKt.failure(errorResult, UpdateFailureLogger.instance);
            } else {
                Log.d("HTTP", "REQUEST result " + r);

                // r is not a Failure on this branch, so for a Success only UpdateSuccessLogger
                // runs.
                ResultKt.success(r, UpdateSuccessLogger.instance);
                ResultKt.failure(r, UpdateFailureLogger.instance);
            }
            return Unit.INSTANCE;
        }

        /* UpdateSuccessLogger: log UpdateOnline result success */
        public static final class UpdateSuccessLogger extends Lambda<Unit> implements Function1<SendRequest, Unit> {
            public static final UpdateSuccessLogger instance = new UpdateSuccessLogger();

            public UpdateSuccessLogger() {
                super(1);
            }

            @Override
            public Unit invoke(SendRequest sendRequest) {
                // Throws on a null SendRequest before anything is logged; otherwise the server's
                // result flag is logged.
                Intrinsics.checkNotNullParameter(sendRequest, "it");
                Log.i("TAGGG", String.valueOf(sendRequest.result));
                Log.i("TAGGG", "Result UpdateOnline success");
                return Unit.INSTANCE;
            }
        }

        /* UpdateFailureLogger: log UpdateOnline failure */
        public static final class UpdateFailureLogger extends Lambda<Unit> implements Function1<FuelError, Unit> {
            /**
             * Shared stateless instance. The error itself is not logged, only a fixed line.
             */
            public static final UpdateFailureLogger instance = new UpdateFailureLogger();

            public UpdateFailureLogger() {
                super(1);
            }

            @Override
            public Unit invoke(FuelError error) {
                Intrinsics.checkNotNullParameter(error, "it");
                Log.i("TAGGG", "Result UpdateOnline failure");
                return Unit.INSTANCE;
            }
        }
    }

    /* ErrorCallbackForwarder: forward error messages */
    public static final class ErrorCallbackForwarder extends Lambda<Unit> implements Function1<String, Unit> {
        public final Function1<String, Unit> callback;

        public ErrorCallbackForwarder(Function1<? super String, Unit> callback) {
            super(1);
            // The unchecked cast only narrows the wildcard type so invoke can pass a String; the
            // object stays the same.
            this.callback = (Function1<String, Unit>) callback;
        }

        @Override
        public Unit invoke(String errorMsg) {
            // A null message throws here, so the caller's onError never receives null from this
            // path.
            Intrinsics.checkNotNullParameter(errorMsg, "it");
            callback.invoke(errorMsg);
            return Unit.INSTANCE;
        }
    }

    /* LoadChatCallback: deliver the requested chat or the server's error message */
    public static final class LoadChatCallback extends Lambda<Unit> implements Function1<ChatSendRequest, Unit> {
        public final Function1<String, Unit> onError;
        public final Function1<ChatData, Unit> onSuccess;
        public final String authToken;

        public LoadChatCallback(Function1<? super String, Unit> onError,
                                Function1<? super ChatData, Unit> onSuccess,
                                String authToken) {
            super(1);
            this.onError = (Function1<String, Unit>) onError;
            this.onSuccess = (Function1<ChatData, Unit>) onSuccess;
            // Kept so the provider's loading state for the same token can be flagged after a
            // successful load.
            this.authToken = authToken;
        }

        @Override
        public Unit invoke(ChatSendRequest chatSendRequest) {
            Intrinsics.checkNotNullParameter(chatSendRequest, "it");

            // There are three outcomes. Success with a chat calls onSuccess and then posts TRUE to
            // the loading state. Success without a chat calls nothing. Failure sends the server
            // message, or an empty string when it is null, to onError.
            if (chatSendRequest.result) {
                ChatData chat = chatSendRequest.chat;
                if (chat != null) {
                    onSuccess.invoke(chat);
                    // postValue is the LiveData setter that may be called from any thread.
                    // Observers get the value later on the main thread, after onSuccess has
                    // already run.
                    app.events4.ChatRepository.provider.withToken(authToken).getLoadingState().postValue(Boolean.TRUE);
                }
            } else {
                String message = chatSendRequest.message;
                onError.invoke(message != null ? message : "");
            }

            return Unit.INSTANCE;
        }
    }

    /* loadChats: load chat list and deliver to callbacks */
    @Override
    public final void loadChats(
            final Function1<? super List<ChatData>, Unit> onSuccess,
            final Function2<? super String, ? super Integer, Unit> onError) {
        String authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken == null) return;

        // Each call registers a new kind 0 CallbackObserver tied to the activity's lifecycle.
        // Callbacks fire for the current value and each later emission while the activity is
        // started, and the observer is removed when the activity is destroyed. Calling loadChats
        // twice delivers each emission twice.
        app.events4.ChatRepository.provider.withToken(authToken).getChatsLiveData().observe(activity, new CallbackObserver(onSuccess, onError));
    }

    /* deleteChat: delete chat on server via EventRequestCallback */
    @Override
    public final void deleteChat(int chatId) {
        String authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken == null) return;
        app.events4.ChatRepository provider = app.events4.ChatRepository.provider.withToken(authToken);
        // The token and id are joined into a relative path with a query string, and no separate
        // parameter list is passed. For chatId 7 the path appended to baseUrl is
        // DeleteChat?authtoken=<token>&chatId=7.
        String url = "DeleteChat?authtoken=" + provider.authtoken + "&chatId=" + chatId;
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        Request request = apiClient.createClient().get(
                apiClient.baseUrl + url, null);
        // The outcome is handled entirely by EventRequestCallback; nothing is returned to the
        // caller.
        EventRequestCallback callback = new EventRequestCallback(apiClient, url, provider);
        Gson parser = new Gson();
        // MessageResponseDecoder parses the body, and EventRequestCallback, which also gets the
        // path and the provider, handles the outcome.
        DeserializableKt.response(request, new MessageResponseDecoder(parser), callback);
    }

    /* hideChat: hide chat on server via EventRequestCallback */
    @Override
    public final void hideChat(int chatId) {
        String authToken = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken == null) return;
        app.events4.ChatRepository provider = app.events4.ChatRepository.provider.withToken(authToken);
        // Same request shape as deleteChat with the HideChat path; chatId 7 gives
        // HideChat?authtoken=<token>&chatId=7.
        String url = "HideChat?authtoken=" + provider.authtoken + "&chatId=" + chatId;
        ApiClient apiClient = ApiClient.HOLDER.getInstance();
        Request request = apiClient.createClient().get(
                apiClient.baseUrl + url, null);
        // As in deleteChat, the outcome stays inside EventRequestCallback and nothing reaches the
        // caller.
        EventRequestCallback callback = new EventRequestCallback(apiClient, url, provider);
        Gson parser = new Gson();
        DeserializableKt.response(request, new MessageResponseDecoder(parser), callback);
    }
}
