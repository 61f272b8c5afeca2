package app.events4;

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
 * Completion handler for the profile update request. It logs the exchange, maps failures to a
 * user-facing message, and routes the outcome through ActionResultHandler with the repository.
 */
public final class ProfileUpdateCallback extends Lambda implements Function3 {
    public final ApiClient $coroutineScope;
    public final Function1<String, Unit> $onFailure;
    public final Function0<Unit> $onSuccess;
    public final ProfileRepository this$0;

    public ProfileUpdateCallback(ApiClient apiClient, Function0<Unit> function0, ProfileRepository profileRepository, Function1<? super String, Unit> function1) {
        super(3);
        this.$coroutineScope = apiClient;
        this.$onSuccess = function0;
        this.this$0 = profileRepository;
        this.$onFailure = (Function1<String, Unit>) function1;
    }

    @Override // Function3
    public final Object e(Object obj, Object obj2, Object obj3) {
        Request httpRequest = (Request) obj;
        Response httpResponse = (Response) obj2;
        Result result = (Result) obj3;
        // Every completed request is logged under the "UpdateProfile" tag before success or
        // failure is examined.
        Logger2.log(FragmentHelpers.buildMessage(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result, "result", "REQUEST success "), this.$coroutineScope.baseUrl, "UpdateProfile", "HTTP");
        if (result instanceof Result.Failure) {
            StringBuilder sb = a_2.h("Result.Failure ");
            Result.Failure failure = (Result.Failure) result;
            // The original error detail goes to the HTTP log here; afterwards only the replacement
            // message is passed on.
            HttpClient.appendError((FuelError) failure.b, sb, "HTTP");
            String message = ((FuelError) failure.b).getMessage();
            FuelError.Companion companion = FuelError.b;
            // Replace the raw error with a message meant for the user
            FuelError error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            // Checked in order, first match wins. Only "500" selects the "an error occurred on the
            // server" wording.
            if (message != null && yi.p_2.Q(message, "Unable to resolve host", false)) {
                error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "502", true)) {
                error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "500", true)) {
                error = a_2.i("К сожалению, на сервере произошла ошибка. Попробуйте повторить действие позже.");
            } else if (message != null && yi.t.S(message, "404", true)) {
                error = a_2.i("К сожалению, сервер временно недоступен. Попробуйте повторить действие позже.");
            }
            Result.Failure userFailure = new Result.Failure<>(error);
            // Both dispatch calls receive the same wrapped failure, so callers see only the
            // user-facing message.
            ResultDispatcher.dispatch(userFailure, new ActionResultHandler(this.$onSuccess, this.this$0, this.$onFailure));
            ResultDispatcher.dispatchError(userFailure, new ErrorMessageCallback2(this.$onFailure));
        } else {
            Log.d("HTTP", "REQUEST result " + result);
            ResultDispatcher.dispatch(result, new ActionResultHandler(this.$onSuccess, this.this$0, this.$onFailure));
            ResultDispatcher.dispatchError(result, new ErrorMessageCallback2(this.$onFailure));
        }
        return Unit.INSTANCE;
    }
}
