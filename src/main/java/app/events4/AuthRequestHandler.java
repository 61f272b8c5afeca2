/*
 * Handles the finished Fuel request whose log line names IsUniqueAuthField. It logs the exchange,
 * then passes the Result on unchanged, or, for a Result.Failure, replaces the FuelError with one
 * holding fixed text chosen by the original message. Both paths call ResultKt.success with a
 * ResultDispatcher4 and ResultKt.failure with a StringErrorForwarder, and the library runs the
 * first only for a Success and the second only for a Failure. A Success can still reach onError,
 * because ResultDispatcher4 routes a parsed SendRequest with a false result flag there.
 */
package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import app.eventsync.FuelErrors;
import strings.StringUtils;

public final class AuthRequestHandler extends Lambda<Unit> implements Function3<Request, Response, Result, Unit> {
    /**
     * Only read for baseUrl in the log line.
     */
    public final ApiClient scope;
    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onError;

    public AuthRequestHandler(ApiClient eventSyncManager, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(3);
        this.scope = eventSyncManager;
        this.onSuccess = function0;
        // Narrowing the wildcard type is sound, since a function taking any supertype of String
        // accepts a String.
        this.onError = (Function1<String, Unit>) (Function1) function1;
    }

    @Override
    public Unit invoke(Request httpRequest, Response httpResponse, Result result) {
        onResponse(httpRequest, httpResponse, result);
        return Unit.INSTANCE;
    }

    public final void onResponse(Request httpRequest, Response httpResponse, Result result) {
        // The log text starts from the builder returned by FragmentHelpers.buildMessage, with
        // scope.baseUrl and IsUniqueAuthField appended. It is logged under the HTTP tag before
        // branching, so every response is logged here.
        Log.d("HTTP", FragmentHelpers.buildMessage(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result, "result",
                "REQUEST success ").append(this.scope.baseUrl).append("IsUniqueAuthField").toString());
        // Failures are rewritten here; a Success is logged and forwarded as it is below.
        if (result instanceof Result.Failure) {
            StringBuilder builder = new StringBuilder("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            // The raw FuelError is logged before it is swapped out, so its original text is kept
            // only in the log.
            Log.d("HTTP", builder.append(failure.getError()).toString());
            // getMessage can return null. Each check tests for null first, so a null message
            // leaves the default text in error.
            String message = ((FuelError) failure.getError()).getMessage();
            FuelError.Companion companion = FuelError.Companion;
            // The original failure is replaced by one carrying a user-facing message
            FuelError error = FuelErrors.wrap("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            int i = 0;
            // The checks run in order, and only the first match replaces the default text already
            // in error. The host test passes false as its last argument to StringUtils.contains,
            // while the status-code tests use StringsKt.contains with ignoreCase true. Example:
            // "Response 502: Bad Gateway" takes the 502 branch. A message holding both "500" and
            // "502" also gets the 502 text, because 502 is tested first.
            if (message != null && StringUtils.contains(message, "Unable to resolve host", false)) {
                error = FuelErrors.wrap("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && StringsKt.contains(message, "502", true)) {
                error = FuelErrors.wrap("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && StringsKt.contains(message, "500", true)) {
                // This is the only branch whose text differs from the default; the host, 502 and
                // 404 branches repeat the default literal.
                error = FuelErrors.wrap("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && StringsKt.contains(message, "404", true)) {
                error = FuelErrors.wrap("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            }
            // The replacement Failure goes to the same two calls as a normal result, so
            // ResultDispatcher4 is skipped and StringErrorForwarder receives the new FuelError.
            Result.Failure failureResult = new Result.Failure<>(error);
            ResultKt.success(failureResult, new ResultDispatcher4(this.onSuccess, this.onError));
            ResultKt.failure(failureResult, new StringErrorForwarder(this.onError));
            // Returning here keeps the original Failure from also being forwarded below.
            return;
        }
        Log.d("HTTP", "REQUEST result " + result);
        ResultKt.success(result, new ResultDispatcher4(this.onSuccess, this.onError));
        ResultKt.failure(result, new StringErrorForwarder(this.onError));
    }
}
