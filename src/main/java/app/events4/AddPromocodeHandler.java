/*
 * Handles the reply to the AddPromocode POST by logging the call and its outcome under the HTTP
 * tag. It then routes the result through ResultKt.success to a ResultHandler7 built from onSuccess
 * and onError, and through ResultKt.failure to an ErrorMessageHandler7 built from onError. A
 * successful result passes through unchanged. A failed one first has its error replaced by a fixed
 * user-facing message chosen from the raw error text.
 */
package app.events4;

import com.github.kittinunf.fuel.core.FuelError;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;
import kotlin.text.StringsKt;
import app.eventsync.FuelErrors;
import strings.StringUtils;

public final class AddPromocodeHandler extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    /**
     * Only baseUrl is read from it, to build the logged URL ending in AddPromocode.
     */
    public final ApiClient logger;
    public final Function0 onSuccess;
    public final Function1 onError;

    @Override
    public final Unit invoke(Object requestArg, Object responseArg, Object resultArg) {
        // The arguments arrive untyped because of the Function3 signature, so a wrong type throws
        // ClassCastException here.
        Request request = (Request) requestArg;
        Response response = (Response) responseArg;
        Result result = (Result) resultArg;
        StringBuilder requestMessage = FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", response, "<anonymous parameter 1>", result, "result",
                "REQUEST Post success ");
        Log.d("HTTP", requestMessage.append(logger.baseUrl).append("AddPromocode").toString());
        if (!(result instanceof Result.Failure)) {
            Log.d("HTTP", "REQUEST result " + result);
            // ResultKt.success acts only on a Success and ResultKt.failure only on a Failure, so
            // exactly one of the two handlers fires.
            ResultKt.success(result, new ResultHandler7(onSuccess, onError));
            ResultKt.failure(result, new ErrorMessageHandler7(onError));
        } else {
            StringBuilder sb = new StringBuilder("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            Log.d("HTTP", sb.append(failure.getError()).toString());
            // The error is cast to FuelError to read its message, which may be null; a null
            // message fails every check below and keeps the default "server temporarily
            // unavailable" text.
            String errorMessage = ((FuelError) failure.getError()).getMessage();
            final String ERROR_TEXT = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            // Replace the raw error with a message the user can read
            FuelError requestResult = FuelErrors.wrap(ERROR_TEXT);
            // Checks run in a fixed order and the first match wins: host resolution, then 502,
            // then 500, then 404.
            boolean isResolve = errorMessage != null && StringUtils.contains(errorMessage, "Unable to resolve host", false);
            if (isResolve) {
                requestResult = FuelErrors.wrap(ERROR_TEXT);
            } else {
                boolean isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "502", true);
                if (isTImeout) {
                    requestResult = FuelErrors.wrap(ERROR_TEXT);
                } else {
                    // Only a 500 not matched earlier gets the server-error text. For example,
                    // "HTTP Exception 500" skips the host and 502 checks and lands here, while a
                    // message holding both 502 and 500 keeps the unavailable text.
                    isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "500", true);
                    if (isTImeout) {
                        requestResult = FuelErrors.wrap("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
                    } else {
                        isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "404", true);
                        if (isTImeout) {
                            requestResult = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
                        }
                    }
                }
            }
            // The new Failure carries the replacement error, so the ErrorMessageHandler7 receives
            // it instead of the raw one.
            Result.Failure failureResult = new Result.Failure<>(requestResult);
            ResultKt.success(failureResult, new ResultHandler7(onSuccess, onError));
            ResultKt.failure(failureResult, new ErrorMessageHandler7(onError));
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
