/*
 * Handles a finished chat-messages request by logging it against the client's base URL, then
 * forwarding the outcome to a new ChatResultSuccess5400 that wraps the repository. A success
 * result is passed on unchanged. A failure is logged, then its error is replaced by an
 * ErrorMessages chosen from the original message text. The repository therefore sees only one of
 * two fixed texts, never the transport message itself.
 */
package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.http.HttpClient;
import app.log.Logger2;
import app.network.ErrorMessages;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.network.ResultDispatcher;
import app.result.Result;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ChatRequestHandler extends Lambda implements Function3 {
    /**
     * client is read only for its baseUrl in the request log. listener is the repository handed to
     * each dispatch target.
     */
    public final ApiClient client;
    public final ChatRepository2 listener;

    public ChatRequestHandler(ApiClient apiClient, ChatRepository2 chatRepository2) {
        super(3);
        this.client = apiClient;
        this.listener = chatRepository2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        HttpRequest httpRequest = (HttpRequest) obj;
        HttpResponse httpResponse = (HttpResponse) obj2;
        Result result2 = (Result) obj3;
        // Unlike ChatResponseHandler, this method does not null-check its three arguments. The
        // casts throw ClassCastException if other types arrive.
        Logger2.log(FragmentHelpers.buildMessage(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result2, "result", "REQUEST success "), this.client.baseUrl, "ChatMessages", "HTTP");
        if (result2 instanceof Result.Failure) {
            StringBuilder builder = android.support.v4.media.a_2.h("Result.Failure ");
            // The original error goes to HttpClient.logError here, before it is discarded in
            // favour of the fixed text.
            HttpClient.logError((ErrorMessages) ((Result.Failure) result2).error, builder, "HTTP");
            Result.Failure failure = (Result.Failure) result2;
            String message = ((ErrorMessages) failure.error).getMessage();
            ErrorMessages.AppStateCompanion appStateCompanion = ErrorMessages.companion;
            // Replace the transport error with a user-facing message
            ErrorMessages error = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            // The host, 502 and 404 branches assign the same text as the default. So only a
            // non-null message that fails the host and 502 tests and passes the 500 test ends with
            // the second text.
            if (message != null && StringUtils.contains(message, "Unable to resolve host", false)) {
                error = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "502", true)) {
                error = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "500", true)) {
                error = android.support.v4.media.a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "404", true)) {
                error = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }
            ErrorMessages errorMessages = error;
            // A fresh Failure wraps the chosen error, and each call builds its own
            // ChatResultSuccess5400 in both branches.
            ResultDispatcher.dispatchResult(new Result.Failure(errorMessages), new ChatResultSuccess5400(listener));

        } else {
            Log.d("HTTP", "REQUEST result " + result2);
            ResultDispatcher.dispatchResult(result2, new ChatResultSuccess5400(listener));
        }
        return Unit.INSTANCE;
    }
}
