package app.message;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.net.Uri;

import app.core.FileSharer;
import app.core.NotificationHelper;
import app.dialogs.AppUtil;
import app.events4.BottomNavController;
import app.events4.ChatRepository2;
import app.events4.ErrorResponseHandler;
import app.events4.ResultConverter;
import app.events4.ServerApi;
import app.eventsync.ApiClient;
import app.eventsync.UploadProgressReporter;
import app.model.Question;
import com.sylatia.youevents.MainActivity;

import java.io.File;

/**
 * Presenter for the support chat screen. Callbacks reach the view only through the nullable
 * listener field, so every UI call is skipped while no view is attached.
 */
public final class SupportChatPresenter {
    public MessagesView listener;
    public final ContextHolder activity;
    public final MessageLiveHolder session;

    public SupportChatPresenter(ContextHolder activity, MessageLiveHolder session) {
        this.activity = activity;
        this.session = session;
    }

    /**
     * The cast assumes the holder's context is a MainActivity; any other context makes this throw
     * ClassCastException.
     */
    public final void closeSupport() {
        ((MainActivity) activity.context).getNavigation().closeSupport();

        BottomNavController.Companion.getInstance().showNavigation();
    }

    /**
     * Loads one question by id. Without a stored auth token nothing is requested and neither
     * callback ever fires.
     */
    public final void loadChat(int id, Function1<? super Question, Unit> success) {
        Intrinsics.checkNotNullParameter(success, "success");
        MessageLiveHolder session = this.session;
        ResultCallbackAdapter callback = new ResultCallbackAdapter(success);
        // Error path of the load: forwards the server message to the view if one is attached.
        final class ChatLoadHandler extends Lambda implements Function1 {
            public ChatLoadHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                String it = (String) o;
                Intrinsics.checkNotNullParameter(it, "it");
                MessagesView view = listener;
                if (view != null) {
                    view.showError(it);
                }
                return Unit.INSTANCE;
            }
        }
        ChatLoadHandler error = new ChatLoadHandler();
        String authtoken = AppUtil.readStringPreference(session.activity, "context", "auth_data", 0, "auth_token", null);
        if (authtoken != null) {

            // The token is set on the shared auth store before the request, because the API call
            // reads it from there, not from an argument.
            ServerApi.authStore.setAuthToken(authtoken);

            ServerApi.instance.getQuestion(id, new AppealResultWrapper(callback), new NullableStringCallback(error));
        }
    }

    /**
     * Sends the text as a new appeal. On success the view scrolls to the end; on failure progress
     * is shown again and the error displayed.
     */
    public final void sendMessage(String mes, s5.e_2 callback) {
        Intrinsics.checkNotNullParameter(mes, "mes");
        MessageLiveHolder holder = this.session;
        final class SendStartHandler extends Lambda implements Function0 {
            public SendStartHandler() {
                super(0);
            }

            @Override
            public final Object invoke() {
                MessagesView view = listener;
                if (view != null) {
                    view.scrollToEnd();
                }
                return Unit.INSTANCE;
            }
        }
        SendStartHandler success = new SendStartHandler();
        final class SendResultHandler extends Lambda implements Function1 {
            public SendResultHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                String it = (String) o;
                Intrinsics.checkNotNullParameter(it, "it");
                MessagesView view = listener;
                if (view != null) {
                    view.showProgress();
                }
                view = listener;
                if (view != null) {
                    view.showError(it);
                }
                return Unit.INSTANCE;
            }
        }
        SendResultHandler error = new SendResultHandler();
        // With no saved token the method returns silently, with no callback and no error shown.
        String token = AppUtil.readStringPreference(holder.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {

            ChatRepository2 imp = ChatRepository2.Companion.getInstance(token);

            ErrorMessageHandler resultHandler = new ErrorMessageHandler(success, error);

            StringResultRelay failureRelay = new StringResultRelay(error);
            // The summary is appended without URL encoding, so characters such as '&' or '#' in
            // the message change the query. Example: "a&b" sends summary=a plus an extra parameter
            // b.
            StringBuilder builder = new StringBuilder();
            builder.append("AddAppeal?authtoken=");
            String authtoken = imp.authToken;
            if(authtoken != null) {
                builder.append(authtoken);
                builder.append("&summary=");
                builder.append(mes);
                String url = builder.toString();

                ApiClient apiSc = ApiClient.HOLDER.createClient();

                // Starts the upload notification only when the built URL contains "AddMessage".
                // This URL always starts with "AddAppeal", so the notification fires only if the
                // text itself contains that word.
                if (yi.p_2.Q(url, "AddMessage", false)) {
                    // The callback's id is a long narrowed to int here; values above
                    // Integer.MAX_VALUE wrap.
                    NotificationHelper.INSTANCE.startNotification((int) callback.b().longValue());
                }

                LongRef ref = new LongRef();
                v5.t request = s5.f0.a_2.c(
                    apiSc.createClient(), apiSc.baseUrl + url,
                    null, null, 6, null
                );

                // The callback is attached before the progress reporter and response handler, so
                // it is in place when the request runs.
                request.w(callback);

                s5.b0_2 progressRequest = request.o(new UploadProgressReporter(url, ref, callback, null));

                ErrorResponseHandler handle = new ErrorResponseHandler(resultHandler, failureRelay);

                Gson parser = new Gson();

                s5.h_2.b(progressRequest, new ResultConverter(parser), handle);
            }
            else Intrinsics.throwUninitializedPropertyAccessException("authtoken");
        }
    }

    /**
     * Copies the file into Downloads, then opens it through the resulting Uri. Both helpers assume
     * the context is a MainActivity.
     */
    public final void shareFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        ContextHolder contextHolder = activity;
        FileSharer fileSharer = new FileSharer((MainActivity) contextHolder.context);
        Uri uri = fileSharer.copyToDownloads(file);
        FileSharer fileShare2 = new FileSharer((MainActivity) contextHolder.context);

        fileShare2.openFile(file, uri);
    }
}
