/*
 * Handles the completed UpdateProfile HTTP request: it logs the request and result, then passes
 * the outcome to ActionResultHandler for a success value and to ErrorMessageCallback2 for a
 * failure. Before that, a failure's raw error is swapped for a new failure holding a fixed
 * user-facing message, picked by matching the raw error text. The owning ProfileRepository and
 * both caller callbacks are handed on unchanged to ActionResultHandler.
 */
package app.events4;

import app.eventsync.FuelErrors;
import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import kotlin.jvm.functions.Function3;
import com.github.kittinunf.result.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.result.ResultKt;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import kotlin.text.StringsKt;

public final class ProfileUpdateCallback extends Lambda implements Function3 {
    /**
     * Read only for the base URL in the debug log line.
     */
    public final ApiClient $coroutineScope;
    public final Function1<String, Unit> $onFailure;
    public final Function0<Unit> $onSuccess;
    /**
     * Owning repository, passed unchanged to the success handler.
     */
    public final ProfileRepository this$0;

    public ProfileUpdateCallback(ApiClient apiClient, Function0<Unit> function0, ProfileRepository profileRepository, Function1<? super String, Unit> function1) {
        super(3);
        this.$coroutineScope = apiClient;
        this.$onSuccess = function0;
        this.this$0 = profileRepository;
        this.$onFailure = (Function1<String, Unit>) function1;
    }

    @Override // Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Request httpRequest = (Request) obj;
        Response httpResponse = (Response) obj2;
        // The caller must pass the request, the response and the result in this order, or these
        // casts throw.
        Result result = (Result) obj3;
        Log.d("HTTP", FragmentHelpers.buildMessage(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result, "result", "REQUEST success ").append(this.$coroutineScope.baseUrl).append("UpdateProfile").toString());
        if (result instanceof Result.Failure) {
            StringBuilder sb = new StringBuilder("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            Log.d("HTTP", sb.append((FuelError) failure.getError()).toString());
            String message = ((FuelError) failure.getError()).getMessage();
            FuelError.Companion companion = FuelError.Companion;
            // Replace the raw error with a message meant for the user
            FuelError error = FuelErrors.wrap("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            // Checks run in order and the first match wins; the host text is matched
            // case-sensitively and the status codes ignore case. Example: a message containing
            // both "500" and "404" takes the 500 branch.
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
            Result.Failure userFailure = new Result.Failure<>(error);
            // The success handler is registered here as well, but ResultKt.success acts only on a
            // success value, so on this path only ErrorMessageCallback2 runs.
            ResultKt.success(userFailure, new ActionResultHandler(this.$onSuccess, this.this$0, this.$onFailure));
            ResultKt.failure(userFailure, new ErrorMessageCallback2(this.$onFailure));
        } else {
            Log.d("HTTP", "REQUEST result " + result);
            // ActionResultHandler receives the decoded value, and ErrorMessageCallback2 stays idle
            // because this result is not a failure.
            ResultKt.success(result, new ActionResultHandler(this.$onSuccess, this.this$0, this.$onFailure));
            ResultKt.failure(result, new ErrorMessageCallback2(this.$onFailure));
        }
        return Unit.INSTANCE;
    }
}
