/*
 * A Fuel response callback written as a Kotlin lambda class. It splits the Result into failure and
 * success: a failure becomes one of two fixed user messages, and a success is judged by the
 * SendRequest result flag. apiClient and endpoint serve only the log line.
 */
package events;

import android.util.Log;

import app.eventsync.ApiClient;
import app.model.SendRequest;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the answer to DeleteEventFile (endpoint is the query after the base URL): onSuccess runs
 * when the server deleted the file; otherwise onError gets the server's message, or the usual
 * "server unavailable" text when the request itself failed.
 */
public final class DeleteFileResponseHandler extends Lambda<Unit>
        implements Function3<Request, Response, Result<? extends SendRequest, ? extends FuelError>, Unit> {
    public final ApiClient apiClient;
    public final String endpoint;
    public final Function0<Unit> onSuccess;
    public final Function1<? super String, Unit> onError;

    public DeleteFileResponseHandler(ApiClient apiClient, String endpoint, Function0<Unit> onSuccess,
                                     Function1<? super String, Unit> onError) {
        // Passes Lambda its arity, which matches the three parameters of Function3.
        super(3);
        this.apiClient = apiClient;
        this.endpoint = endpoint;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public Unit invoke(Request request, Response response, Result<? extends SendRequest, ? extends FuelError> result) {
        Log.d("HTTP", "REQUEST success " + apiClient.baseUrl + endpoint);
        // On the failure path only the error's message text is examined; the response status is
        // not read.
        if (result instanceof Result.Failure) {
            FuelError error = ((Result.Failure<? extends FuelError>) result).getError();
            Log.d("HTTP", "Result.Failure " + error);
            // A null message counts as not containing 500, e.g. a failure without any text gets
            // the unavailable text.
            String message = error.getMessage();
            // A server error (500) gets its own text; every other failure reads as "unavailable".
            if (message != null && message.contains("500")) {
                onError.invoke("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else {
                onError.invoke("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }
            // Returns early so the success branch never runs after a failure.
            return Unit.INSTANCE;
        }
        // Past the failure check the result is taken to be a Success, so this cast holds.
        SendRequest answer = ((Result.Success<? extends SendRequest>) result).getValue();
        // A null body and a false flag both go to onError; a false flag without a message passes
        // an empty string, e.g. a reply of result false gives onError with "".
        if (answer != null && answer.result) {
            onSuccess.invoke();
        } else {
            onError.invoke(answer != null && answer.message != null ? answer.message : "");
        }
        return Unit.INSTANCE;
    }
}
