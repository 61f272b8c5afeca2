/*
 * Implements QuestionSource, using the activity both as lifecycle owner and as preference context.
 * observeResults registers an ObserverCallback on the shared ChatConnection's pendingCount, so
 * each new message id leads to a message request and then to fetchQuestionResults. stopObserving
 * resets the connection and removes the activity's observers. fetchQuestionResults builds an
 * authenticated QuestionResults GET, and Fuel delivers the reply through QuestionResultsHandler to
 * wrapped success and error callbacks.
 */
package app.events7;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.dialogs.AppUtil;
import app.events4.ApiResponseConverter;
import app.events4.ChatConnection;
import repository.EventsRepository;
import app.events4.QuestionResultsHandler;
import app.eventsync.ApiClient;
import app.model.QuestionResults;

import android.util.Log;

import com.sylatia.youevents.MainActivity;

import java.util.List;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

public final class QuestionRepository implements QuestionSource {

    /**
     * The lifecycle owner for observers and the context for reading auth preferences. Observer
     * removal is by owner, so observe and stop must use the same activity.
     */
    public final MainActivity activity;

    @Override
    public void observeResults(
            int questionId,
            Function1<? super List<QuestionResults>, Unit> onSuccess,
            Function1<? super String, Unit> onError
    ) {
        ChatConnection connection = ChatConnection.Companion.getInstance();
        ObserverCallback observer = new ObserverCallback(
                this,
                questionId,
                onSuccess,
                onError,
                0
        );
        // Bound to the activity's lifecycle. Calling observeResults twice adds two observers, so
        // each message id would start two requests.
        connection.pendingCount.observe(activity, observer);
    }

    @Override
    public void stopObserving() {
        // The reset runs before removal. removeObservers drops every observer registered with this
        // activity on pendingCount, not only the ones added here.
        ChatConnection.Companion.getInstance().reset();
        ChatConnection.Companion.getInstance().pendingCount.removeObservers(activity);

        Log.i("Log TAGG", "Rebbit: stopObserve RESULTQUESTION");
    }

    @Override
    public void fetchQuestionResults(
            int questionId,
            int messageId,
            Function1<? super List<QuestionResults>, Unit> success,
            Function1<? super String, Unit> failure
    ) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");

        // Without a stored token no request is made, and neither callback is called.
        String prefs = AppUtil.readPreference(
                activity,
                "context",
                "auth_data",
                0,
                "auth_token",
                null
        );

        if (prefs != null) {
            // The preference token is set on the shared store, and the URL below uses the
            // instance's authtoken field.
            EventsRepository.AuthTokenStore.setAuthToken(prefs);

            EventsRepository inst = EventsRepository.AuthTokenStore.getInstance();
            SuccessCallback onSuccess = new SuccessCallback(success);
            ErrorCallback onError = new ErrorCallback(failure);

            String authToken = inst.authtoken;
            // An unset authtoken throws Kotlin's uninitialized-property exception, so the throw
            // null after it is not reached.
            if (authToken == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authtoken");
                throw null;
            }
            // For example, messageId 12 and questionId 3 give
            // QuestionResults?authtoken=<token>&messageId=12&questionId=3, which is then appended
            // to the client's base URL.
            String query = "QuestionResults?authtoken="
                    + authToken +
                    "&messageId=" + messageId +
                    "&questionId=" + questionId;

            ApiClient api = ApiClient.HOLDER.getInstance();
            String base = api.baseUrl;
            String url = base + query;

            Request request = api.createClient().get(
                    url,
                    null
            );

            // The handler receives the same relative query along with the wrapped callbacks, which
            // unwrap the result list or the error text.
            QuestionResultsHandler handler = new QuestionResultsHandler(
                    api,
                    query,
                    onSuccess,
                    onError
            );

            Gson parser = new Gson();
            ApiResponseConverter converter = new ApiResponseConverter(parser);

            // Fuel's response call passes the Gson-converted reply to the handler.
            DeserializableKt.response(
                    request,
                    converter,
                    handler
            );
        }
    }

    public QuestionRepository(MainActivity activity) {
        this.activity = activity;
    }
}
