/*
 * Handles the completed ChangePassword HTTP request: it logs the request and result, then passes
 * the outcome to the caller's callbacks. On failure, the raw error is replaced by a new failure
 * whose user-facing message is chosen by matching the raw error text, while a success is passed on
 * unchanged. On both paths the result goes to ResultHandler4 through ResultKt.success and to
 * ErrorMessageCallback through ResultKt.failure, and each of those acts only on its matching case.
 */
package app.events4;

import kotlin.jvm.functions.Function3;
import com.github.kittinunf.fuel.core.FuelError;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;
import kotlin.text.StringsKt;
import app.eventsync.FuelErrors;
import strings.StringUtils;

public final class ChangePasswordCallback extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    /**
     * Used only to build the URL shown in the debug log line.
     */
    public final ApiClient $coroutineScope;
    /**
     * Receives the text shown for a failure, whether it comes from the transport or from the
     * server's reply.
     */
    public final Function1<String, Unit> $onFailure;
    public final Function0<Unit> $onSuccess;

    public ChangePasswordCallback(ApiClient apiClient, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(3);
        this.$coroutineScope = apiClient;
        this.$onSuccess = function0;
        this.$onFailure = (Function1<String, Unit>) function1;
    }

    @Override // Function3
    public final Unit invoke(Object obj, Object obj2, Object obj3) {
        // The caller must pass the request, the response and the result in this order, or these
        // casts throw.
        Request httpRequest = (Request) obj;
        Response httpResponse = (Response) obj2;
        Result result = (Result) obj3;
        Log.d("HTTP", FragmentHelpers.buildMessage(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result, "result", "REQUEST success ").append(this.$coroutineScope.baseUrl).append("ChangePassword").toString());
        if (result instanceof Result.Failure) {
            StringBuilder sb = new StringBuilder("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            Log.d("HTTP", sb.append(failure.getError()).toString());
            String message = ((FuelError) failure.getError()).getMessage();
            FuelError.Companion companion = FuelError.Companion;
            // Replace the raw error with a message meant for the user
            FuelError error = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            // Checks run in order and the first match wins; the host lookup text is matched
            // case-sensitively and the status codes ignore case. Example: a message containing
            // both "502" and "500" takes the 502 branch.
            if (message != null && StringsKt.contains(message, "Unable to resolve host", false)) {
                error = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && StringsKt.contains(message, "502", true)) {
                error = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && StringsKt.contains(message, "500", true)) {
                // The 500 branch is the only one whose message differs from the default.
                error = FuelErrors.wrap("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else if (message != null && StringsKt.contains(message, "404", true)) {
                error = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }
            // Only this rewritten error reaches onFailure; the raw error text appears only in the
            // debug log.
            Result.Failure userFailure = new Result.Failure<>(error);
            ResultKt.success(userFailure, new ResultHandler4(this.$onSuccess, this.$onFailure));
            ResultKt.failure(userFailure, new ErrorMessageCallback(this.$onFailure));
        } else {
            Log.d("HTTP", "REQUEST result " + result);
            // ResultHandler4 checks the decoded reply's result flag, so an HTTP success can still
            // end in onFailure with the server's message.
            ResultKt.success(result, new ResultHandler4(this.$onSuccess, this.$onFailure));
            ResultKt.failure(result, new ErrorMessageCallback(this.$onFailure));
        }
        return Unit.INSTANCE;
    }
}
