/*
 * Handles the reply to the SetEventProfile request by logging the call and its outcome under the
 * HTTP tag. It then routes the result through ResultKt.success to an UpdateLogHandler built from
 * session, profile and both callbacks, and through ResultKt.failure to an ErrorMessageCallback2
 * built from onError. A successful result passes through unchanged. A failure first has its error
 * swapped for a fixed user-facing message picked from the raw error text.
 */
package app.events4;

import app.eventsync.FuelErrors;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.model.User;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.result.ResultKt;
import strings.StringUtils;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.text.StringsKt;

public final class SetEventProfileHandler extends Lambda implements Function3 {
    /**
     * Only baseUrl is read from it, to build the logged URL ending in SetEventProfile.
     */
    public final ApiClient logger;
    /**
     * Session and profile are not used here directly; they are handed to the UpdateLogHandler
     * created in both branches.
     */
    public final ProfileRepository session;
    public final User profile;
    public final Function0 onSuccess;
    public final Function1 onError;

    @Override
    public final Object invoke(Object requestArg, Object responseArg, Object resultArg) {
        // The arguments arrive untyped because of the raw Function3, so a wrong type throws
        // ClassCastException here.
        Request request = (Request) requestArg;
        Response response = (Response) responseArg;
        Result result = (Result) resultArg;
        StringBuilder requestMessage = FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", response, "<anonymous parameter 1>", result, "result",
                "REQUEST success ");
        Log.d("HTTP", requestMessage.append(logger.baseUrl).append("SetEventProfile ").toString());
        if (!(result instanceof Result.Failure)) {
            Log.d("HTTP", "REQUEST result " + result);
            // Only one of the two handlers fires, since ResultKt.success acts on a Success and
            // ResultKt.failure on a Failure.
            ResultKt.success(result, new UpdateLogHandler(session, profile, onSuccess, onError));
            ResultKt.failure(result, new ErrorMessageCallback2(onError));
        } else {
            StringBuilder sb = new StringBuilder("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            Log.d("HTTP", sb.append(failure.getError()).toString());
            // The message may be null, in which case every check below fails and the default
            // "server temporarily unavailable" text stays.
            String errorMessage = failure.getError().getMessage();
            final String ERROR_TEXT = "К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.";
            // Replace the raw error with a message the user can read
            FuelError requestResult = FuelErrors.wrap(ERROR_TEXT);
            // The first match wins, in the order host resolution, 502, 500, 404. Only 500 yields
            // the server-error text, so "HTTP Exception 404" and any unmatched message both end
            // with the unavailable text.
            boolean isTImeout = errorMessage != null && StringUtils.contains(errorMessage, "Unable to resolve host", false);
            if (isTImeout) {
                requestResult = FuelErrors.wrap(ERROR_TEXT);
            } else {
                isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "502", true);
                if (isTImeout) {
                    requestResult = FuelErrors.wrap(ERROR_TEXT);
                } else {
                    // A message holding both 502 and 500 never reaches this check, because 502 is
                    // tested first.
                    isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "500", true);
                    if (isTImeout) {
                        requestResult = FuelErrors.wrap("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
                    } else {
                        isTImeout = errorMessage != null && StringsKt.contains(errorMessage, "404", true);
                        if (isTImeout) {
                            requestResult = FuelErrors.wrap(ERROR_TEXT);
                        }
                    }
                }
            }
            // The new Failure carries the replacement error, so ErrorMessageCallback2 receives it
            // instead of the raw one and the UpdateLogHandler is skipped.
            Result.Failure failureResult = new Result.Failure<>(requestResult);
            ResultKt.success(failureResult, new UpdateLogHandler(session, profile, onSuccess, onError));
            ResultKt.failure(failureResult, new ErrorMessageCallback2(onError));
        }
        return Unit.INSTANCE;
    }

    public SetEventProfileHandler(ApiClient logger, ProfileRepository session, User profile, Function0 onSuccess, Function1 onError) {
        super(3);
        this.logger = logger;
        this.session = session;
        this.profile = profile;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }
}
