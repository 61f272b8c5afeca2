/*
 * A LiveData observer whose behaviour is fixed by kind when it is built. With kind 0, owner is a
 * QuestionRepository and id a question id. Each non-null message id that arrives then makes, if an
 * auth token is stored, a message request whose reply goes through FetchResultsCallback into a
 * results fetch. With any other kind, owner is an auth token. Each non-null Event then makes a GET
 * of the EventSection endpoint, whose reply Gson converts and a RequestResultSyncHandler processes
 * with the wrapped success and failure callbacks.
 */
package app.events7;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.dialogs.AppUtil;
import app.events4.EventRepository;
import repository.EventsRepository;
import app.events4.ProfileResponseConverter2;
import app.events4.RequestResultSyncHandler;
import app.eventsync.ApiClient;
import app.model.Event;
import app.section.SectionFromResult;
import app.section.StringCallbackWrapper;

import com.sylatia.youevents.MainActivity;

import java.util.Objects;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;

public final class ObserverCallback implements Observer {

    /**
     * 0 selects the question-results branch. Every other value selects the event-section branch
     * and also decides how owner and the observed value are cast.
     */
    public final int kind;

    /**
     * A QuestionRepository for kind 0, otherwise a String auth token. A mismatched pairing fails
     * with a ClassCastException in onChanged.
     */
    public final Object owner;
    /**
     * The question id for kind 0. Otherwise it is sent as the id query parameter.
     */
    public final int id;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public ObserverCallback(
            Object owner,
            int id,
            Function1 success,
            Function1 failure,
            int kind
    ) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
        this.onSuccess = success;
        this.onFailure = failure;
    }


   @Override
public void onChanged(Object value) {
    switch (kind) {
        case 0: {
            QuestionRepository repository = (QuestionRepository) owner;
            int questionId = id;
            Function1 success = onSuccess;
            Function1 failure = onFailure;
            Integer message = (Integer) value;

            // These checks throw if the repository or either callback is null, before the value is
            // looked at.
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(success, "$success");
            Intrinsics.checkNotNullParameter(failure, "$failure");

            // A null message id is ignored, and no callback fires.
            if (message != null) {
                Log.i("TAGG", "RebbitMQService messageObserve getMessage getQuestionResults");

                MainActivity activity = repository.activity;
                // Reads auth_token from the auth_data preferences. Without a stored token the
                // update is skipped silently, and neither callback is called.
                String token = AppUtil.readPreference(
                        activity,
                        "context",
                        "auth_data",
                        0,
                        "auth_token",
                        null
                );

                if (token != null) {
                    Log.i("TAGG", "RESULTQUESTION ResultQuestionMessageInteractor chatMessage messageId " + message);
                    // The token is set on EventsRepository.AuthTokenStore before its instance is
                    // fetched. QuestionRepository.fetchQuestionResults uses the same order.
                    EventsRepository.AuthTokenStore.setAuthToken(token);
                    // Sends the question id and message id. The reply batch goes to
                    // FetchResultsCallback, which then fetches the results, while request errors
                    // go straight to failure through ErrorForwarder.
                    EventsRepository.AuthTokenStore.getInstance()
                            .getMessage(
                                    questionId,
                                    message,
                                    new FetchResultsCallback(repository, message, success, failure),
                                    new ErrorForwarder(failure)
                            );
                }
            }
            break;
        }

        default: {
            String token = (String) owner;
            int id = this.id;
            Function1 success = onSuccess;
            Function1 failure = onFailure;

            // Cast from the observed value. This branch expects the LiveData to carry Event
            // objects.
            Event event = (Event) value;

            Intrinsics.checkNotNullParameter(token, "$token");
            Intrinsics.checkNotNullParameter(success, "$success");
            Intrinsics.checkNotNullParameter(failure, "$failure");

            // A null event is ignored, and no request is made.
            if (event != null) {
                EventRepository repository = EventRepository.Companion.forToken(token);
                int eventId = event.eventId;
                SectionFromResult onSection = new SectionFromResult(success);
                StringCallbackWrapper onError = new StringCallbackWrapper(failure);

                Objects.requireNonNull(repository);
                // Built once because the same relative path is both appended to the client's base
                // URL and given to the result handler. For example, eventId 5 and id 7 give
                // EventSection?authtoken=<token>&eventId=5&id=7, where the token comes from the
                // repository for owner.
                final String path = "EventSection?authtoken=" + repository.getAuthtoken()
                        + "&eventId=" + eventId + "&id=" + id;
                final ApiClient apiClient = ApiClient.HOLDER.getInstance();
                Request req = apiClient.createClient().get(
                        apiClient.baseUrl + path,
                        null
                );

                // Fuel's response call delivers the request result, converted by the Gson-based
                // converter, to the handler. The handler holds the client, the path and both
                // wrapped callbacks.
                DeserializableKt.response(
                        req,
                        new ProfileResponseConverter2(new Gson()),
                        new RequestResultSyncHandler(
                                apiClient,
                                path,
                                onSection,
                                onError
                        )
                );
            }
            break;
        }
    }
}
}
