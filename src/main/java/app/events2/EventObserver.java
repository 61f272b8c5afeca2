/*
 * LiveData observer that reacts to a new Event value in one of two ways, chosen by kind. For kind
 * 0, it builds a program request for that event, sends it through Fuel with a Gson-backed
 * converter, and routes the outcome to EventProgramCallback or ErrorMessageCallback. A null event
 * instead reports "Error load data". For any other kind, the target is the app.events5
 * EventPresenter, which gets the event id, and the meetings and dates go to the three-argument
 * callback.
 */
package app.events2;

import androidx.lifecycle.Observer;

import app.events4.EventRepository;
import app.events4.EventSendLambda;
import app.events4.JsonResponseConverter;
import app.events5.EventPresenter;
import app.eventsync.ApiClient;
import app.model.Event;

import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Request;
import com.google.gson.Gson;

import java.util.Objects;


import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * LiveData observer whose fields are read by kind: 0 means target is the token and success takes
 * two arguments, otherwise target is an EventPresenter and success takes three arguments.
 */
public final class EventObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Function1 failure;
    public final Function<?> success;

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object obj2 = this.success;
        Object obj3 = this.target;
        Function1 function1 = this.failure;
        switch (i) {
            case 0:
                String str = (String) obj3;

                Function1 onError = function1;

                Function2 success = (Function2) obj2;

                Event event = (Event) obj;
                String token = str;
                // These checks throw if the observer was built with a null token, failure or
                // success callback.
                Intrinsics.checkNotNullParameter(token, "$token");
                Intrinsics.checkNotNullParameter(onError, "$failure");
                Intrinsics.checkNotNullParameter(success, "$success");
                if (event != null) {
                    EventRepository repository = EventRepository.Companion.getInstance(token);
                    int i2 = event.eventId;
                    // Wrapping the callback pairs the downloaded program with the event seen here,
                    // so the two-argument success callback receives both.
                    EventProgramCallback onSuccess = new EventProgramCallback(success, event);
                    ErrorMessageCallback onError2 = new ErrorMessageCallback(onError);
                    Objects.requireNonNull(repository);
                    // The query uses the repository's token, not the local string. For eventId 42
                    // the endpoint reads "EventProgram?authtoken=<token>&eventId=42&type=2".
                    StringBuilder builder = new StringBuilder().append("EventProgram?authtoken=");
                    builder.append(repository.getToken());
                    builder.append("&eventId=");
                    builder.append(i2);
                    builder.append("&type=2");
                    String endpoint = builder.toString();
                    ApiClient client = ApiClient.Companion.createClient();
                    // The full URL is baseUrl followed by the endpoint. The parameter list is null
                    // because the query is already inside the endpoint.
                    Request request = client.createClient().get(
                            new StringBuilder().append(client.baseUrl).append(endpoint).toString(), null);
                    EventSendLambda lambda = new EventSendLambda(client, endpoint, onSuccess, onError2);
                    Gson json = new Gson();
                    app.events4.ResponseConverter converter = new app.events4.ResponseConverter(json);
                    // Fuel runs the request asynchronously. onChanged returns before
                    // EventSendLambda gets the converted result and calls onSuccess or onError2.
                    DeserializableKt.response(request, converter, lambda);
                    return;
                }
                // A null event calls the raw failure callback directly, without going through
                // ErrorMessageCallback.
                onError.invoke("Error load data");
                return;
            default:
                EventPresenter presenter = (EventPresenter) obj3;

                Function1 function12 = this.failure;
                Function3 function3 = (Function3) obj2;
                Event event2 = (Event) obj;

                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(function12, "$failure");
                Intrinsics.checkNotNullParameter(function3, "$success");
                // This branch has no null check, so it requires a non-null event.
                presenter.selectedId = event2.eventId;
                function3.invoke(event2.meetings, event2.startDate, event2.endDate);
                return;
        }
    }

    /**
     * Arguments come in the order target, failure, success, kind, matching how EventDataSourceImpl
     * builds a kind-0 observer.
     */
    public EventObserver(Object obj, Function1 function1, Function<?> obj2, int kind) {
        this.kind = kind;
        this.target = obj;
        this.failure = function1;
        this.success = obj2;
    }
}
