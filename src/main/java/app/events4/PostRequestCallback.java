/*
 * Completion callback for a POST request: it logs the exchange against the client's base URL plus
 * AddQuestionsMessage, then routes the result to onSuccess or onFailure. On failure it maps the
 * underlying error message to one of two fixed user-facing texts, server unavailable or server
 * error, and wraps that in a fresh Result.Failure before dispatch. Success values go through
 * ResultDispatcherWithResponse, which also holds onFailure, and failures through
 * ErrorMessageCallbackFive.
 */
package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.eventsync.FuelErrors;
import com.github.kittinunf.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.result.ResultKt;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.Unit;
import strings.StringUtils;
import kotlin.text.StringsKt;

public final class PostRequestCallback extends Lambda<Unit> implements Function3<Request, Response, Result<?, ?>, Unit> {
    public final ApiClient $client;
    public final Function1 $onSuccess;
    public final Function1 $onFailure;

    public PostRequestCallback(ApiClient apiClient, Function1 onSuccess, Function1 onFailure) {
        super(3);
        this.$client = apiClient;
        this.$onSuccess = onSuccess;
        this.$onFailure = onFailure;
    }

    @Override
    public final Unit invoke(Request httpRequest, Response httpResponse, Result<?, ?> requestResult) {
        Request request = httpRequest;
        Response response = httpResponse;
        Result<?, ?> result = requestResult;
        // The log line is built the same way whatever the outcome, from request, response and
        // result, then the base URL and endpoint name.
        Log.d("HTTP", FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", response, "<anonymous parameter 1>", result, "result",
                "REQUEST Post success ").append(this.$client.baseUrl).append("AddQuestionsMessage").toString());
        // A failure is not passed on as-is: its error message is inspected and replaced by a
        // user-facing text.
        if (result instanceof Result.Failure) {
            StringBuilder builder = new StringBuilder("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            Log.d("HTTP", builder.append(failure.getError()).toString());
            String message = failure.getError().getMessage();
            FuelError.Companion errorCompanion = FuelError.Companion;
            // Default text, the server-unavailable message, kept when the error message is null or
            // matches none of the checks below.
            FuelError errorMessage = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            if (message != null) {
                // Checks run in order and the first match wins; for example a message containing
                // both 502 and 500 gets the unavailable text, not the server-error one. Only a 500
                // match yields the server-error text.
                if (StringsKt.contains(message, "Unable to resolve host", false)) {
                    errorMessage = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                } else if (StringUtils.contains(message, "502", true)) {
                    errorMessage = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                } else if (StringUtils.contains(message, "500", true)) {
                    errorMessage = FuelErrors.wrap("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
                } else if (StringUtils.contains(message, "404", true)) {
                    errorMessage = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                }
            }
            // The chosen text replaces the original error, so the callbacks below never see the
            // underlying FuelError.
            Result.Failure failureResult = new Result.Failure(errorMessage);
            // Both handlers are attached in each branch; ResultKt.success and failure each run
            // their callback only for the matching result kind, so one of them fires.
            ResultKt.success(failureResult, new ResultDispatcherWithResponse(this.$onSuccess, this.$onFailure));
            ResultKt.failure(failureResult, new ErrorMessageCallbackFive(this.$onFailure));
        } else {
            // Non-failure results are logged and forwarded unchanged.
            Log.d("HTTP", "REQUEST result " + result);
            ResultKt.success(result, new ResultDispatcherWithResponse(this.$onSuccess, this.$onFailure));
            ResultKt.failure(result, new ErrorMessageCallbackFive(this.$onFailure));
        }
        return Unit.INSTANCE;
    }
}
