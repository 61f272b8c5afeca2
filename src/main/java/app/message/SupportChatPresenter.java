/*
 * Drives the support chat screen: it sends requests through ApiClient, ServerApi and
 * ChatRepository2 and reports results to the MessagesView held in listener. loadChat, both
 * sendMessage overloads and getSupportChatId read the auth token from the auth_data preferences
 * and skip the request when it is missing. Replies pass through the small Function adapters of
 * this package, which cast, drop null or split a result into success and error before the view is
 * called. getSupportChatId starts the chat flow, ChatStatusLoader then subscribes the shared
 * ChatConnection, and stopObserve undoes that. openGallery and openQuestionResults add fragments
 * on top of the chat.
 */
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
import app.events4.ResponseParser;
import app.events4.ServerApi;
import app.eventsync.ApiClient;
import app.eventsync.UploadProgressReporter;
import app.model.Question;
import com.sylatia.youevents.MainActivity;

import java.io.File;
import androidx.fragment.app.FragmentTransaction;
import app.events4.ChatConnection;
import app.events7.ResultQuestionMessageFragment;
import app.imageviewer.ImageViewerFragment;
import app.model.AppealChatIdRequest;
import app.model.Message;
import app.model.MessageAttachment;
import app.model.SelectAnswerQuestion;
import com.github.kittinunf.fuel.core.DataPart;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.requests.UploadRequest;
import com.github.kittinunf.result.Result;
import com.sylatia.youevents.R;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import java.util.List;

public final class SupportChatPresenter {
    /**
     * View that receives every result. It may be null, and each callback reads it at the moment of
     * use, so a view detached between request and reply simply misses the update.
     */
    public MessagesView listener;
    /**
     * Its context must be a MainActivity, because closeSupport and shareFile cast it.
     */
    public final ContextHolder activity;
    /**
     * Its activity is the lifecycle owner for observers and the source of preferences; its
     * liveData is handed to file downloads.
     */
    public final MessageLiveHolder session;

    public SupportChatPresenter(ContextHolder activity, MessageLiveHolder session) {
        this.activity = activity;
        this.session = session;
    }

    /**
     * Closes the chat by popping the top back-stack entry, then shows the bottom navigation again.
     */
    public final void closeSupport() {
        ((MainActivity) activity.context).getSupportFragmentManager().popBackStack();

        BottomNavController.Companion.getInstance().showNavigation();
    }

    /**
     * Fetches the question with this id and hands it to success. Errors with a message go to the
     * view; errors without one are dropped. Without a stored token, neither callback runs.
     */
    public final void loadChat(int id, Function1<? super Question, Unit> success) {
        Intrinsics.checkNotNullParameter(success, "success");
        MessageLiveHolder session = this.session;
        // success is wrapped twice, here and in AppealResultWrapper below; each layer only casts
        // and forwards.
        ResultCallbackAdapter callback = new ResultCallbackAdapter(success);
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

            ServerApi.authStore.setAuthToken(authtoken);

            // The token is stored on ServerApi.authStore before getQuestion is called.
            ServerApi.instance.getQuestion(id, new AppealResultWrapper(callback), new NullableStringCallback(error));
        }
    }

    /**
     * Posts the file part to AddAppeal with the text in the summary query parameter. A successful
     * reply scrolls the view to the end; a failure shows the progress state and then the error.
     */
    public final void sendMessage(String mes, DataPart callback) {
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
        String token = AppUtil.readStringPreference(holder.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {

            ChatRepository2 imp = ChatRepository2.Companion.getInstance(token);

            ErrorMessageHandler resultHandler = new ErrorMessageHandler(success, error);

            StringResultRelay failureRelay = new StringResultRelay(error);
            // The summary is URL-encoded, so characters such as '&' or '#' in the message stay
            // part of the summary value.
            StringBuilder builder = new StringBuilder();
            builder.append("AddAppeal?authtoken=");
            // The repository's token is used in the URL, not the one just read. When the
            // repository has none, the else branch throws UninitializedPropertyAccessException and
            // nothing is sent.
            String authtoken = imp.authToken;
            if(authtoken != null) {
                builder.append(authtoken);
                builder.append("&summary=");
                // For the text "hi there" the URL ends in "&summary=hi%20there".
                builder.append(Uri.encode(mes));
                String url = builder.toString();

                ApiClient apiSc = ApiClient.HOLDER.createClient();

                if (kotlin.text.StringsKt.contains(url, "AddMessage", false)) {
                    NotificationHelper.INSTANCE.startNotification((int) callback.getContentLength().longValue());
                }

                LongRef ref = new LongRef();
                // The URL already carries every query parameter, so no parameter list is passed to
                // upload.
                UploadRequest request = apiSc.createClient().upload(
                    apiSc.baseUrl + url,
                    Method.POST, null
                );

                // The request runs only at response() below, after the file part and the progress
                // reporter are attached.
                request.add(callback);

                Request progressRequest = request.progress(new UploadProgressReporter(url, ref, callback, null));

                ErrorResponseHandler handle = new ErrorResponseHandler(resultHandler, failureRelay);

                Gson parser = new Gson();

                // ErrorResponseHandler gets ErrorMessageHandler for parsed replies and the
                // null-dropping StringResultRelay for failures.
                DeserializableKt.response(progressRequest, new ResponseParser(parser), handle);
            }
            else Intrinsics.throwUninitializedPropertyAccessException("authtoken");
        }
    }

    /**
     * Copies the file into downloads and opens the returned Uri through a second FileSharer on the
     * same activity.
     */
    public final void shareFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        ContextHolder contextHolder = activity;
        FileSharer fileSharer = new FileSharer((MainActivity) contextHolder.context);
        Uri uri = fileSharer.copyToDownloads(file);
        FileSharer fileShare2 = new FileSharer((MainActivity) contextHolder.context);

        fileShare2.openFile(file, uri);
    }

    /**
     * Finds the user's support chat. With its id, ChatStatusLoader opens the chat: it subscribes
     * to its updates and loads its messages. The view shows its loader until then.
     */
    public final void getSupportChatId() {
        MessagesView view = listener;
        if (view != null) {
            view.clearMessages();
        }
        String token = AppUtil.readStringPreference(session.activity, "context", "auth_data", 0, "auth_token", null);
        // Without a token, the method returns after clearing, which leaves the view empty.
        if (token == null) {
            return;
        }
        // ChatStatusLoader and a ChatRefreshHandler go to LoadResultHandler for parsed replies; a
        // separate ChatRefreshHandler handles failed requests.
        final LoadResultHandler handler = new LoadResultHandler(new ChatStatusLoader(this), new ChatRefreshHandler(this));
        final ChatRefreshHandler failure = new ChatRefreshHandler(this);
        ApiClient client = ApiClient.HOLDER.createClient();
        Request request = client.createClient().get(client.baseUrl + "AppealChatId",
                CollectionsKt.listOf(new Pair<String, Object>("authtoken", token)));
        // component1 is the body on success and null on failure, when component2 holds the
        // FuelError. Only a missing body takes the failure path; a present body is always parsed.
        request.responseString((Result<String, ? extends FuelError> result) -> {
            String json = result.component1();
            if (json != null) {
                handler.invoke(new Gson().fromJson(json, AppealChatIdRequest.class));
            } else {
                FuelError error = result.component2();
                // A failure without a message still shows text: "Error load data".
                failure.invoke(error != null ? error.getMessage() : "Error load data");
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Stops the updates of the support chat: the shared connection is reset and the screen's
     * observers of it are removed.
     */
    public final void stopObserve() {
        // removeObservers only drops observers of the given owner; session.activity is the owner
        // ChatStatusLoader registered with, so its observers are the ones removed.
        ChatConnection connection = ChatConnection.Companion.getInstance();
        connection.reset();
        connection.statusCode.removeObservers(session.activity);
        connection.pendingCount.removeObservers(session.activity);
    }

    /**
     * Sends the text, with the attached file when there is one.
     */
    public final void sendMessage(String text, MessageAttachment fileInfo, DataPart file) {
        // With a file, the DataPart overload sends it and fileInfo is not used. The view's
        // outgoing entry is added only on this text-only path.
        if (file != null) {
            sendMessage(text, file);
            return;
        }
        String token = AppUtil.readStringPreference(session.activity, "context", "auth_data", 0, "auth_token", null);
        if (token == null) {
            return;
        }
        // A stored appeal joins the chat's list.
        final ErrorMessageHandler handler = new ErrorMessageHandler(() -> {
            if (listener != null) listener.addOutgoingMessage(text, fileInfo);
            return Unit.INSTANCE;
        }, new MessageSendHandler(this));
        final MessageSendHandler failure = new MessageSendHandler(this);
        ApiClient client = ApiClient.HOLDER.createClient();
        // Same AddAppeal endpoint as the file overload, but the token and summary go as a
        // parameter list; both reply paths end in MessageSendHandler.
        Request request = client.createClient().post(client.baseUrl + "AddAppeal",
                CollectionsKt.listOf(new Pair<String, Object>("authtoken", token), new Pair<String, Object>("summary", text)));
        request.responseString((Result<String, ? extends FuelError> result) -> {
            String json = result.component1();
            if (json != null) {
                handler.invoke(new Gson().fromJson(json, app.model.SendRequest.class));
            } else {
                FuelError error = result.component2();
                failure.invoke(error != null ? error.getMessage() : "Error load data");
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Takes back the user's answer to a poll question.
     */
    public final void sendRetractQuestion(int questionId, Function1<? super Question, Unit> success) {
        // After the retraction, loadChat fetches the question again with the same id, and success
        // gets the fresh copy.
        ServerApi.instance.retractAnswerQuestion(questionId, () -> {
            loadChat(questionId, success);
            return Unit.INSTANCE;
        }, new NullableStringCallback(new PresenterErrorForwarder(this)));
    }

    /**
     * Shows the pictures of the chat in the image viewer.
     */
    public final void openGallery(List<MessageAttachment> attachments) {
        FragmentTransaction transaction = session.activity.getSupportFragmentManager().beginTransaction();
        // Slide animations for enter, exit and their back-stack counterparts.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // add keeps the chat fragment underneath; the named back-stack entry lets back close the
        // viewer.
        transaction.add(R.id.fragmentContainer, ImageViewerFragment.Factory.newInstance(attachments));
        transaction.addToBackStack("galleryForDialog");
        transaction.commit();
    }

    /**
     * Likes or unlikes the message; callback runs when the server has stored it.
     */
    public final void setLike(boolean isLiked, int messageId, int count, Function0<Unit> callback) {
        ServerApi.instance.switchFavorite(isLiked, messageId, response -> {
            // callback runs only on a true result. A false one shows its message, or "Error load
            // data" when the message is null.
            if (response.result) {
                callback.invoke();
            } else {
                new PresenterErrorForwarder(this).invoke(response.message != null ? response.message : "Error load data");
            }
            return Unit.INSTANCE;
        }, new NullableStringCallback(new PresenterErrorForwarder(this)));
    }

    /**
     * Deletes the message; callback runs when the server has deleted it.
     */
    public final void deleteMessage(Message message, Function0<Unit> callback) {
        ServerApi.instance.deleteMessage(message.id, response -> {
            // Same split as setLike: true runs callback; false shows the message or "Error load
            // data".
            if (response.result) {
                callback.invoke();
            } else {
                new PresenterErrorForwarder(this).invoke(response.message != null ? response.message : "Error load data");
            }
            return Unit.INSTANCE;
        }, new NullableStringCallback(new PresenterErrorForwarder(this)));
    }

    /**
     * Opens or closes the poll of a question.
     */
    public final void setPollStatus(int pollId, int status, Function1<? super Question, Unit> success) {
        // pollId is also the id loadChat fetches after the status change.
        ServerApi.instance.setPollStatus(pollId, status, () -> {
            loadChat(pollId, success);
            return Unit.INSTANCE;
        }, new NullableStringCallback(new PresenterErrorForwarder(this)));
    }

    /**
     * Downloads the attachment into the app's downloads folder; progress gets the percentage.
     */
    public final void downloadFileOrOpen(MessageAttachment attachment, Function1<? super Integer, Unit> progress) {
        MainActivity activity = session.activity;
        String token = AppUtil.readStringPreference(activity, "context", "auth_data", 0, "auth_token", null);
        String url = "https://app.example/" + attachment.url + "?authtoken=" + token;
        // The first entry of getExternalFilesDirs is the primary storage's app-specific Downloads
        // folder.
        String path = ContextCompat.getExternalFilesDirs(activity, Environment.DIRECTORY_DOWNLOADS)[0].getPath();
        String name = attachment.name;
        // Nothing is downloaded when name or size is missing. size must be a decimal string or
        // parseLong throws; "2048" becomes 2048.
        if (name == null || attachment.size == null) {
            return;
        }
        // The final callback does nothing.
        ApiClient.getInstance().downloadFile(url, Long.parseLong(attachment.size), path, name, progress, session.liveData, () -> Unit.INSTANCE);
    }

    /**
     * Shows the results of a poll question of the chat.
     */
    public final void openQuestionResults(int questionId, int messageId, int chatId, String title) {
        FragmentTransaction transaction = session.activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        // Opens the results fragment on top of the chat with back-stack name "dialog".
        transaction.add(R.id.fragmentContainer, ResultQuestionMessageFragment.Companion.createInstance(questionId, messageId, chatId, title));
        transaction.addToBackStack("dialog");
        transaction.commit();
    }

    /**
     * Sends the chosen answers of a poll question; callback runs when they are stored.
     */
    public final void sendQuestionResult(SelectAnswerQuestion selectAnswerQuestion, int questionId, Function0<Unit> callback) {
        // Errors with a message go to the view. Unlike retract and poll status, the question is
        // not reloaded afterward.
        ServerApi.instance.selectAnswerQuestion(questionId, selectAnswerQuestion, () -> {
            callback.invoke();
            return Unit.INSTANCE;
        }, new NullableStringCallback(new PresenterErrorForwarder(this)));
    }
}
