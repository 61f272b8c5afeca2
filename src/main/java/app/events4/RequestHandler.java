/*
 * Receives the request, response and result of a Fuel call, logs them, and routes the result to
 * the success and failure callbacks. A failure's error is replaced by a FuelError that wraps a
 * fixed user-facing text, chosen from what the original message contains, so onFailure gets that
 * text instead of the raw error. ResultKt.success and ResultKt.failure are both called on the same
 * result, and only the one matching the result's kind runs its wrapper.
 */
package app.events4;

import com.github.kittinunf.result.ResultKt;
import kotlin.text.StringsKt;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.eventsync.FuelErrors;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

public final class RequestHandler extends Lambda implements Function3 {
    public final ApiClient client;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public RequestHandler(ApiClient apiClient, Function1 function1, Function1 function12) {
        super(3);
        this.client = apiClient;
        this.onSuccess = function1;
        this.onFailure = function12;
    }

    @Override  // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Request m0 = (Request) obj;
        Response m1 = (Response) obj2;
        Result res = (Result) obj3;

        // The logged text always ends with baseUrl plus "getInnData", whatever request was
        // actually made.
        Log.d("HTTP", FragmentHelpers.buildMessage(m0, "<anonymous parameter 0>", m1, "<anonymous parameter 1>", res, "result", "REQUEST success ").append(this.client.baseUrl).append("getInnData").toString());
        if (res instanceof Result.Failure) {
            String error = "Result.Failure ";
            StringBuilder sb = new StringBuilder(error);
            Result.Failure failure = (Result.Failure) res;
            Log.d("HTTP", sb.append(failure.getError()).toString());
            String message2 = failure.getError().getMessage();
            // The server error is replaced by a user-facing message
            FuelError message3 = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");

            // The host check is case-sensitive. The code checks use ignoreCase, which has no
            // effect on digits. The order matters: a message containing both "502" and "500" takes
            // the 502 branch.
            if (message2 != null && StringsKt.contains(message2, "Unable to resolve host", false)) {
                message3 = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message2 != null && StringsKt.contains(message2, "502", true)) {
                message3 = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message2 != null && StringsKt.contains(message2, "500", true)) {
                // Only the 500 branch gives a different text. Example: "HTTP Exception 500" gets
                // this one, while "HTTP Exception 404" or "Unable to resolve host" keep the
                // unavailable text.
                message3 = FuelErrors.wrap("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else if (message2 != null && StringsKt.contains(message2, "404", true)) {
                message3 = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }

            // The original FuelError appears only in the log above; callbacks see the replacement.
            Result.Failure replaced = new Result.Failure<>(message3);
            ResultKt.success(replaced, new ResultCallback2(this.onSuccess));
            ResultKt.failure(replaced, new ThrowableMessageForwarder2(this.onFailure));
        } else {
            String log = "REQUEST result ";
            Log.d("HTTP", log + res);
            // A success result is passed on unchanged.
            ResultKt.success(res, new ResultCallback2(this.onSuccess));
            ResultKt.failure(res, new ThrowableMessageForwarder2(this.onFailure));
        }
        return Unit.INSTANCE;
    }
}
