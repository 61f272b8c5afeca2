/*
 * Three-argument callback that logs every request outcome and then dispatches the result. A
 * d6.b_2.b_3 result is first swapped for a new b_3 that carries one of two fixed texts. The
 * result, substituted or original, goes first to s4.a_2.K with a new VoidResultRouter and then to
 * s4.a_2.p with a new ResponseErrorMessageForwarder. Both of these get the same retryAction and
 * onError on every call.
 */
package app.events4;

import android.util.Log;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import http.HttpClient;
import text.Logger2;

public final class FailureLoggingHandler
extends qi.i_2
implements pi.q_2 {
    /**
     * Used here only for its baseUrl, which goes into the log entry.
     */
    public final ApiClient config;
    public final pi.a_2 retryAction;
    public final pi.l_2 onError;

    public FailureLoggingHandler(ApiClient apiClient, pi.a_2 retryAction, pi.l_2 onError) {
        // The arity of 3 matches the three parameters of e.
        super(3);
        this.config = apiClient;
        this.retryAction = retryAction;
        this.onError = onError;
    }

    // Logs the outcome; a failure is replaced by a user-facing error before dispatching
    @Override
    public final Object e(Object object, Object object2, Object object3) {
        s5.b0_2 request = (s5.b0_2) object;
        s5.h0_2 response = (s5.h0_2) object2;
        d6.b_2 result = (d6.b_2) object3;
        // Logged before any branching, so this runs for every result whatever its type.
        Logger2.appendAndLog(FragmentHelpers.buildMessage(request, "<anonymous parameter 0>", response, "<anonymous parameter 1>", result, "result", "REQUEST success "), this.config.baseUrl, "Confirm", "HTTP");
        if (result instanceof d6.b_2.b_3) {
            StringBuilder builder = android.support.v4.media.a_2.h("Result.Failure ");
            d6.b_2.b_3 failure = (d6.b_2.b_3) result;
            // The raw cause is logged through HttpClient.logFailure before a fixed text replaces
            // it.
            HttpClient.logFailure((s5.s_2) failure.b, builder, "HTTP");
            String message = ((s5.s_2) failure.b).getMessage();
            // Default text. The checks below run in order and the first one that passes picks the
            // text, so if the 502 test passes, the 500 test is never reached. Only the 500 branch
            // uses a different text; the other branches repeat the default.
            s5.s_2 error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            // A null message skips every check and keeps the default text.
            if (message != null && yi.p_2.Q(message, "Unable to resolve host", false)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "502", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "500", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            } else if (message != null && yi.t.S(message, "404", true)) {
                error = android.support.v4.media.a_2.i("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            }
            // Only the chosen text goes into the new wrapper; the original cause is not passed
            // along.
            d6.b_2.b_3 wrapped = new d6.b_2.b_3<>(error);
            s4.a_2.K(wrapped, new VoidResultRouter(this.retryAction, this.onError));
            s4.a_2.p(wrapped, new ResponseErrorMessageForwarder(this.onError));
        } else {
            // Any other result is logged at debug level and passed unchanged to the same two
            // handlers in the same order.
            Log.d("HTTP", "REQUEST result " + result);
            s4.a_2.K(result, new VoidResultRouter(this.retryAction, this.onError));
            s4.a_2.p(result, new ResponseErrorMessageForwarder(this.onError));
        }
        // ei.k_2.a is returned whichever branch ran.
        return ei.k_2.a;
    }
}
