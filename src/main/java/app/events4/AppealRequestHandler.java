/*
 * Handles the finished request whose log line names AppealChatId. It logs the request, response
 * and result, then either forwards the result unchanged or, for a d6.b_2.b_3 result, swaps in an
 * error built from fixed text chosen by the original message. Both paths call
 * ResultExtKt.onSuccess with onSuccess wrapped in ModelResultForwarder and ResultExtKt.onFailure
 * with onError wrapped in NullSafeMessageForwarder, so every result is offered to both and
 * ResultExtKt decides which one fires. invoke is the three-argument entry point and only delegates
 * to onResponse.
 */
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import text.Logger2;

public final class AppealRequestHandler extends Lambda implements Function3<HttpRequest, HttpResponse, d6.b_2, Unit> {
    /**
     * Only read for baseUrl in the log line.
     */
    public final ApiClient scope;
    public final Function1<String, Unit> onSuccess;
    /**
     * Also called through NullSafeMessageForwarder for the rewritten error, not only for raw
     * results.
     */
    public final Function1<String, Unit> onError;

    /**
     * The unchecked double cast narrows the wildcard type to Function1<String, Unit>. This is
     * sound because a function that accepts any supertype of String also accepts a String.
     */
    public AppealRequestHandler(ApiClient eventSyncManager, Function1<? super String, Unit> function1, Function1<? super String, Unit> function12) {
        super(3);
        this.scope = eventSyncManager;
        this.onSuccess = (Function1<String, Unit>) (Function1) function1;
        this.onError = (Function1<String, Unit>) (Function1) function12;
    }

    @Override
    public Unit invoke(HttpRequest httpRequest, HttpResponse httpResponse, d6.b_2 result) {
        onResponse(httpRequest, httpResponse, result);
        return Unit.INSTANCE;
    }

    /**
     * The request and response appear only in the log line; what the callbacks receive depends on
     * result alone.
     */
    public final void onResponse(HttpRequest httpRequest, HttpResponse httpResponse, d6.b_2 result) {
        // Logged under the HTTP tag before any branching, so each response gets this entry once.
        // The entry joins the text from FragmentHelpers.startRequestLog with scope.baseUrl and the
        // AppealChatId name.
        Logger2.appendAndLog(FragmentHelpers.startRequestLog(httpRequest, "<anonymous parameter 0>", httpResponse, "<anonymous parameter 1>", result, "result",
                "REQUEST success "), this.scope.baseUrl, "AppealChatId", "HTTP");
        // Only a d6.b_2.b_3 result is rewritten; any other result is logged through its toString
        // and handed on as it is below.
        if (result instanceof d6.b_2.b_3) {
            StringBuilder builder = android.support.v4.media.a_2.h("Result.Failure ");
            d6.b_2.b_3 failure = (d6.b_2.b_3) result;
            // The raw failure is logged before it is replaced, so its original message survives
            // only in the log.
            FailureLogger.appendAndLog((ErrorMessages) failure.b, builder, "HTTP");
            // This can be null. Each check below tests for null first, so a null message never
            // reaches the string tests.
            String message = ((ErrorMessages) failure.b).getMessage();
            ErrorMessages.Companion companion = ErrorMessages.Companion;
            // The original failure is replaced by one carrying a user-facing message
            ErrorMessages error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            int i = 0;
            // error already holds the default text, and the checks run in order, with only the
            // first one that succeeds replacing it. The host, 502 and 404 branches build the same
            // literal as the default, while the 500 branch builds a different one. Example: with a
            // null message every condition fails at its null test, so error keeps the default
            // text.
            if (message != null && StringUtils.contains(message, "Unable to resolve host", false)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "502", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "500", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "404", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            }
            // The chosen error goes into a fresh d6.b_2.b_3 and through the same two ResultExtKt
            // calls as the other path, so callbacks see the replacement text, not the raw one.
            d6.b_2.b_3 failureResult = new d6.b_2.b_3<>(error);
            ResultExtKt.onSuccess(failureResult, new ModelResultForwarder(this.onSuccess));
            ResultExtKt.onFailure(failureResult, new NullSafeMessageForwarder(this.onError));
            // Returning here keeps the raw result from also being forwarded below, so each
            // response is handed on once.
            return;
        }
        // Every result that is not a d6.b_2.b_3, including a successful one, ends up here.
        Log.d("HTTP", "REQUEST result " + result);
        ResultExtKt.onSuccess(result, new ModelResultForwarder(this.onSuccess));
        ResultExtKt.onFailure(result, new NullSafeMessageForwarder(this.onError));
    }
}
