package app.events4;

import kotlin.jvm.functions.Function3;
import android.support.v4.media.a_2;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import c3.HttpClient;
import d6.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import s4.ResultDispatcher;
import s5.FuelError;
import s5.Request;
import s5.Response;
import text.Logger2;

/**
 * Completion handler for the change-password request: it logs the exchange, maps failures to a
 * user-facing message, and passes the outcome on to the success or failure callbacks.
 */
public final class ChangePasswordCallback extends Lambda implements Function3 {
    public final ApiClient $coroutineScope;
    public final Function1<String, Unit> $onFailure;
    public final Function0<Unit> $onSuccess;

    public ChangePasswordCallback(ApiClient apiClient, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(3);
        this.$coroutineScope = apiClient;
        this.$onSuccess = function0;
        this.$onFailure = (Function1<String, Unit>) function1;
    }

    @Override // Function3
    public final Object e(Object obj, Object obj2, Object obj3) {
        Request httpRequest = (Request) obj;
        Response httpResponse = (Response) obj2;
        Result result = (Result) obj3;
        // Logging runs before the result is checked, so every completed request is recorded under
        // the "ChangePassword" tag, including failures.
        Logger2.log(FragmentHelpers.buildMessage(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result, "result", "REQUEST success "), this.$coroutineScope.baseUrl, "ChangePassword", "HTTP");
        if (result instanceof Result.Failure) {
            StringBuilder sb = a_2.h("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            // The raw error is written to the HTTP log here, before it is replaced, so the
            // original detail is kept only in the log.
            HttpClient.appendError((FuelError) failure.b, sb, "HTTP");
            String message = ((FuelError) failure.b).getMessage();
            FuelError.Companion companion = FuelError.b;
            // Replace the raw error with a message meant for the user
            FuelError error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            // The checks run in order and the first match wins. Only the "500" branch picks the
            // distinct "an error occurred on the server" text.
            if (message != null && yi.p_2.Q(message, "Unable to resolve host", false)) {
                error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "502", true)) {
                error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "500", true)) {
                error = a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "404", true)) {
                error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }
            // Callbacks receive only this wrapped user-facing error, never the original FuelError.
            Result.Failure userFailure = new Result.Failure<>(error);
            // Both dispatch calls take the same result. It is left to ResultDispatcher which
            // handler is actually invoked for a success or a failure.
            ResultDispatcher.dispatch(userFailure, new ResultHandler4(this.$onSuccess, this.$onFailure));
            ResultDispatcher.dispatchError(userFailure, new ErrorMessageCallback(this.$onFailure));
        } else {
            Log.d("HTTP", "REQUEST result " + result);
            ResultDispatcher.dispatch(result, new ResultHandler4(this.$onSuccess, this.$onFailure));
            ResultDispatcher.dispatchError(result, new ErrorMessageCallback(this.$onFailure));
        }
        return Unit.INSTANCE;
    }
}
