package app.events4;

import android.support.v4.media.AppState;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import c3.HttpClient;
import d6.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import s4.ResultDispatcher;
import s5.ErrorMessages;
import s5.HttpRequest;
import s5.HttpResponse;
import text.Logger2;
import yi.StringUtils;
import yi.StringsKt;

/**
 * Handles the AddPromocode HTTP response: it logs the exchange, then sends a success to
 * ResultHandler7 and a failure to ErrorMessageHandler7.
 */
public final class AddPromocodeHandler extends Lambda implements Function3 {
    public final ApiClient logger;
    public final Function0 onSuccess;
    public final Function1 onError;

    @Override
    public final Object onResponse(Object requestArg, Object responseArg, Object resultArg) {
        HttpRequest request = (HttpRequest) requestArg;
        HttpResponse response = (HttpResponse) responseArg;
        Result result = (Result) resultArg;
        // The log text is built for every response, including failures, even though it says
        // "success".
        String requestMessage = FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", response, "<anonymous parameter 1>", result, "result",
                "REQUEST Post success ");
        Logger2.log(requestMessage, logger.logTarget, "AddPromocode", "HTTP");
        // A non-failure result goes straight to both dispatchers. Each one acts only on the
        // outcome it matches.
        if (!(result instanceof Result.Failure)) {
            Log.d("HTTP", "REQUEST result " + result);
            ResultDispatcher.handle(result, new ResultHandler7(onSuccess, onError));
            ResultDispatcher.handleError(result, new ErrorMessageHandler7(onError));
        } else {
            StringBuilder sb = AppState.builderOf("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            // The raw error is written to the log before it is replaced.
            HttpClient.appendTo((ErrorMessages) failure.error, sb, "HTTP");
            String errorMessage = ((ErrorMessages) failure.error).getMessage();
            final String ERROR_TEXT = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            // Replace the raw error with a message the user can read
            ErrorMessages requestResult = AppState.requestResult(ERROR_TEXT);
            // The host lookup check is case-sensitive and runs first, so a text matching it never
            // reaches the status code checks.
            boolean isResolve = errorMessage != null && StringUtils.contains(errorMessage, "Unable to resolve host", false);
            if (isResolve) {
                requestResult = AppState.requestResult(ERROR_TEXT);
            } else {
                // The status codes are matched as substrings anywhere in the message. For example,
                // "HTTP 502 Bad Gateway" takes this branch.
                boolean isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "502", true);
                if (isTImeout) {
                    requestResult = AppState.requestResult(ERROR_TEXT);
                } else {
                    isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "500", true);
                    if (isTImeout) {
                        // Only a message containing 500 gets the distinct server-error text. This
                        // check runs after 502, so a text holding both codes gets the unavailable
                        // text.
                        requestResult = AppState.requestResult("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
                    } else {
                        isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "404", true);
                        if (isTImeout) {
                            requestResult = AppState.requestResult("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                        }
                    }
                }
            }
            // The failure is wrapped again so the dispatchers deliver the friendly message in
            // place of the original error.
            Result.Failure failureResult = new Result.Failure<>(requestResult);
            ResultDispatcher.handle(failureResult, new ResultHandler7(onSuccess, onError));
            ResultDispatcher.handleError(failureResult, new ErrorMessageHandler7(onError));
        }
        return Unit.INSTANCE;
    }

    public AddPromocodeHandler(ApiClient logger, Function0 onSuccess, Function1 onError) {
        super(3);
        this.logger = logger;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
