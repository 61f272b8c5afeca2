package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.logging.FailureLogger;
import app.network.ErrorMessages;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.resultext.ResultExtKt;
import app.utils.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import text.Logger2;

/**
 * Kotlin lambda that receives the HTTP callback triple, logs it under the IsUniqueAuthField tag
 * and routes the result to onSuccess or onError.
 */
public final class AuthRequestHandler extends Lambda implements Function3<HttpRequest, HttpResponse, d6.b_2, Unit> {
    public final ApiClient scope;
    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onError;

    /**
     * The unchecked cast of the error callback lets a wildcard-typed caller lambda be stored as a
     * plain String consumer.
     */
    public AuthRequestHandler(ApiClient eventSyncManager, Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(3);
        this.scope = eventSyncManager;
        this.onSuccess = function0;
        this.onError = (Function1<String, Unit>) (Function1) function1;
    }

    @Override
    public Unit invoke(HttpRequest httpRequest, HttpResponse httpResponse, d6.b_2 result) {
        onResponse(httpRequest, httpResponse, result);
        return Unit.INSTANCE;
    }

    public final void onResponse(HttpRequest httpRequest, HttpResponse httpResponse, d6.b_2 result) {
        // Every response is logged with the base URL before branching, so failures appear in the
        // log as well.
        Logger2.appendAndLog(FragmentHelpers.startRequestLog(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result, "result",
                "REQUEST success "), this.scope.baseUrl, "IsUniqueAuthField", "HTTP");
        // Failure results are rebuilt with a fixed message, so the caller never receives the raw
        // transport text.
        if (result instanceof d6.b_2.b_3) {
            StringBuilder builder = android.support.v4.media.a_2.h("Result.Failure ");
            d6.b_2.b_3 failure = (d6.b_2.b_3) result;
            FailureLogger.appendAndLog((ErrorMessages) failure.b, builder, "HTTP");
            // The raw message is read before it is replaced, because the branches below test it
            // for known markers.
            String message = ((ErrorMessages) failure.b).getMessage();
            ErrorMessages.Companion companion = ErrorMessages.Companion;
            // The original failure is replaced by one carrying a user-facing message
            ErrorMessages error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            int i = 0;
            // Branches are checked in order and only the first match applies; a null message keeps
            // the default text.
            if (message != null && StringUtils.contains(message, "Unable to resolve host", false)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "502", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "500", true)) {
                // Only the 500 case gets a different fixed text; every other case keeps the
                // default message.
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "404", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            }
            // Both handlers are attached to the rebuilt failure, so the error callback receives
            // the fixed text.
            d6.b_2.b_3 failureResult = new d6.b_2.b_3<>(error);
            ResultExtKt.onSuccess(failureResult, new ResultDispatcher4(this.onSuccess, this.onError));
            ResultExtKt.onFailure(failureResult, new StringErrorForwarder(this.onError));
            return;
        }
        // Non-failure results pass through unchanged to the same success and failure handlers.
        Log.d("HTTP", "REQUEST result " + result);
        ResultExtKt.onSuccess(result, new ResultDispatcher4(this.onSuccess, this.onError));
        ResultExtKt.onFailure(result, new StringErrorForwarder(this.onError));
    }
}
