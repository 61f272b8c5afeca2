package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import net.HttpClient;
import outcome.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import dispatch.ResultDispatcher;
import http.ErrorMessages;
import http.HttpRequest;
import http.HttpResponse;
import text.Logger2;
import kotlin.Unit;
import strings.StringUtils;
import strings.StringsKt;

/**
 * Handles the result of a POST request. Failures are rewritten into user-facing error messages
 * before both dispatchers run.
 */
public final class PostRequestCallback extends Lambda implements Function3<HttpRequest, HttpResponse, Result<?, ?>, Unit> {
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
    public final Unit invoke(HttpRequest httpRequest, HttpResponse httpResponse, Result<?, ?> requestResult) {
        HttpRequest request = httpRequest;
        HttpResponse response = httpResponse;
        Result<?, ?> result = requestResult;
        // Logs every completed request against the client's base URL before the result is
        // inspected.
        Logger2.log(FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", response, "<anonymous parameter 1>", result, "result",
                "REQUEST Post success "), this.$client.baseUrl, "AddQuestionsMessage", "HTTP");
        // Only the failure path has its error replaced; a successful result is dispatched as
        // received.
        if (result instanceof Result.Failure) {
            StringBuilder builder = android.support.v4.media.a_2.h("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            HttpClient.logError((ErrorMessages) failure.error, builder, "HTTP");
            String message = ((ErrorMessages) failure.error).getMessage();
            ErrorMessages.AppStateCompanion errorCompanion = ErrorMessages.companion;
            // The general "server unavailable" text is the default. It is kept when the message is
            // null or matches none of the checks below.
            ErrorMessages errorMessage = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            if (message != null) {
                // Host-resolution failures are matched case-sensitively, unlike the status-code
                // checks below.
                if (StringsKt.contains(message, "Unable to resolve host", false)) {
                    errorMessage = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                } else if (StringUtils.contains(message, "502", true)) {
                    errorMessage = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                } else if (StringUtils.contains(message, "500", true)) {
                    // Only a "500" match gets the server-error wording. The "502" and "404"
                    // matches reuse the unavailable text.
                    errorMessage = android.support.v4.media.a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
                } else if (StringUtils.contains(message, "404", true)) {
                    errorMessage = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                }
            }
            // The original error is replaced entirely, so callbacks never see the raw failure
            // message.
            Result.Failure failureResult = new Result.Failure(errorMessage);
            // Both dispatchers receive the same result; whether each one fires depends on
            // ResultDispatcher.
            ResultDispatcher.dispatchSuccess(failureResult, new ResultDispatcherWithResponse(this.$onSuccess, this.$onFailure));
            ResultDispatcher.dispatchError(failureResult, new ErrorMessageCallbackFive(this.$onFailure));
        } else {
            // On this path the result is logged and passed on unchanged.
            Log.d("HTTP", "REQUEST result " + result);
            ResultDispatcher.dispatchSuccess(result, new ResultDispatcherWithResponse(this.$onSuccess, this.$onFailure));
            ResultDispatcher.dispatchError(result, new ErrorMessageCallbackFive(this.$onFailure));
        }
        return Unit.INSTANCE;
    }
}
