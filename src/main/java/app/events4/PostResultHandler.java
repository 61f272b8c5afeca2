/*
 * Handles the three-argument response callback of a Fuel POST. It logs the request's base URL and
 * label, then sends the outcome to onSuccess or onFailure through ResultDispatcher2 and
 * ThrowableMessageNotifier. A failure is not passed on as is. Its error message is checked for
 * known cases and swapped for a fixed Russian user message, wrapped in a new Result.Failure. A
 * success result is passed on unchanged.
 */
package app.events4;

import android.util.Log;
import app.eventsync.FuelErrors;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import com.github.kittinunf.result.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.github.kittinunf.result.Result;
import strings.StringUtils;
import kotlin.text.StringsKt;

public final class PostResultHandler extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    public final ApiClient request;
    public final String label;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    @Override
    public final Unit invoke(Object requestArg, Object responseArg, Object resultArg) {
        Request httpRequest = (Request) requestArg;
        Response httpResponse = (Response) responseArg;
        Result result = (Result) resultArg;
        // The request and response are used only for the log text built here, and no decision
        // depends on them.
        StringBuilder builder = FragmentHelpers.buildMessage(httpRequest, "<anonymous parameter 0>", httpResponse,
                "<anonymous parameter 1>", result, "result", "REQUEST Post success ");
        builder.append(this.request.baseUrl);
        Log.d("HTTP", builder.append(this.label).toString());
        // For a failure, the raw error is logged first, and after that only the replacement
        // message goes to the callbacks.
        if (result instanceof Result.Failure) {
            StringBuilder failureLog = new StringBuilder("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            String tag = "HTTP";
            Log.d(tag, failureLog.append(failure.getError()).toString());
            Object errorObject = failure.getError();
            // The message comes from the error cast to FuelError and may be null, and a null
            // message skips every check below.
            String message = ((FuelError) errorObject).getMessage();
            FuelError.Companion companion = FuelError.Companion;
            String text = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            // This default is a "server temporarily unavailable" text. It stays in place when the
            // message matches none of the cases, for example a timeout message.
            FuelError appState = FuelErrors.wrap(text);
            // The cases are tried in order, and the first match wins: host not resolved, then
            // "502", then "500", then "404" (the last three ignore case). Only "500" picks a
            // different text, saying a server error occurred. So "HTTP 500" gives the server-error
            // text, while "HTTP 502" or "HTTP 404" keeps the unavailable text.
            if (message != null && StringUtils.contains(message, "Unable to resolve host", false)) {
                String text2 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                appState = FuelErrors.wrap(text2);
            } else {
                if (message != null && StringsKt.contains(message, "502", true)) {
                    String text3 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                    appState = FuelErrors.wrap(text3);
                } else {
                    if (message != null && StringsKt.contains(message, "500", true)) {
                        String text4 = "К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.";
                        appState = FuelErrors.wrap(text4);
                    } else {
                        if (message != null && StringsKt.contains(message, "404", true)) {
                            String text5 = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
                            appState = FuelErrors.wrap(text5);
                        }
                    }
                }
            }
            // The chosen FuelError replaces the original one, so callers only ever see the
            // user-facing message.
            Result.Failure failureResult = new Result.Failure<>(appState);
            // Both helpers are registered on every path. Under kittinunf Result, success runs only
            // for a Success and failure only for a Failure, so exactly one callback fires.
            ResultKt.success(failureResult, new ResultDispatcher2(this.onSuccess, this.onFailure));
            ResultKt.failure(failureResult, new ThrowableMessageNotifier(this.onFailure));
        } else {
            // A success keeps its original value, and the value is logged before it is dispatched.
            Log.d("HTTP", "REQUEST result " + result);
            ResultKt.success(result, new ResultDispatcher2(this.onSuccess, this.onFailure));
            ResultKt.failure(result, new ThrowableMessageNotifier(this.onFailure));
        }
        return Unit.INSTANCE;
    }

    public PostResultHandler(ApiClient apiClient, String label, Function1 onSuccess, Function1 onFailure) {
        super(3);
        this.request = apiClient;
        this.label = label;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
