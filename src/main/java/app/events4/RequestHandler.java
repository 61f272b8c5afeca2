package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import c3.HttpClient;
import d6.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import text.Logger2;

/**
 * Request completion handler that logs the call and dispatches the result to the success or
 * failure callback.
 */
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
        s5.b0_2 m0 = (s5.b0_2) obj;
        s5.h0_2 m1 = (s5.h0_2) obj2;
        Result res = (Result) obj3;

        Logger2.log(FragmentHelpers.buildMessage(m0, "<anonymous parameter 0>", m1, "<anonymous parameter 1>", res, "result", "REQUEST success "), this.client.baseUrl, "getInnData", "HTTP");
        // Failures are logged in full, then replaced by a user-facing message before dispatch.
        if (res instanceof Result.Failure) {
            String error = "Result.Failure ";
            StringBuilder sb = new StringBuilder(error);
            Result.Failure failure = (Result.Failure) res;
            HttpClient.appendError((s5.s_2) failure.error, sb, "HTTP");
            String message2 = ((s5.s_2) failure.error).getMessage();
            // The server error is replaced by a user-facing message
            s5.s_2 message3 = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");

            // Checks run in this order; a message matching none of them keeps the generic default
            // set above.
            if (message2 != null && yi.p_2.Q(message2, "Unable to resolve host", false)) {
                message3 = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message2 != null && yi.t.S(message2, "502", true)) {
                message3 = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message2 != null && yi.t.S(message2, "500", true)) {
                // Only a match on 500 gets the server-error text; the other matches keep the
                // unavailable text.
                message3 = android.support.v4.media.a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else if (message2 != null && yi.t.S(message2, "404", true)) {
                message3 = android.support.v4.media.a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }

            // Callbacks receive this replacement, never the original error object.
            Result.Failure replaced = new Result.Failure<>(message3);
            s4.a_2.K(replaced, new ResultCallback2(this.onSuccess));
            s4.a_2.p(replaced, new ThrowableMessageForwarder2(this.onFailure));
        } else {
            String log = "REQUEST result ";
            Log.d("HTTP", log + res);
            // A non-failure result is dispatched unchanged, with both success and failure handlers
            // attached.
            s4.a_2.K(res, new ResultCallback2(this.onSuccess));
            s4.a_2.p(res, new ThrowableMessageForwarder2(this.onFailure));
        }
        return Unit.INSTANCE;
    }
}
