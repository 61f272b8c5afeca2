/*
 * Fuel response callback that swaps any failed result for a new Result.Failure whose FuelError
 * comes from fixed text, and then dispatches it. ResultKt.success hands a successful value to a
 * new RefreshResultHandler, and ResultKt.failure hands the error to a new
 * ResponseMessageForwarder. On a failure only the forwarder runs, and it gets the replacement
 * error, not the original.
 */
package app.events4;

import com.github.kittinunf.result.ResultKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.eventsync.FuelErrors;
import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

public final class RequestErrorHandler
extends Lambda
implements Function3 {
    /**
     * Becomes the RefreshResultHandler's onSuccess, which runs after a true result.
     */
    public final Function0 onRetry;
    public final StockEventRepository session;
    public final int code;
    public final Function1 onFailure;

    public RequestErrorHandler(Function0 onRetry, StockEventRepository session, int code, Function1 onFailure) {
        super(3);
        this.onRetry = onRetry;
        this.session = session;
        this.code = code;
        this.onFailure = onFailure;
    }

    // A failed request is replaced by a user-facing error before the result is dispatched
    @Override
    public final Object invoke(Object t, Object u, Object v) {
        Response response = (Response) u;
        Result result = (Result) v;
        // Each argument is checked for null, and a null one throws before anything is dispatched.
        Intrinsics.checkNotNullParameter((Request) t, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(response, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof Result.Failure) {
            Result.Failure failure = (Result.Failure) result;
            String message = failure.getError().getMessage();
            // Default text. If the original message contains "500", ignoring case, a different
            // fixed text is used instead. For example, "HTTP Exception 500" picks the second text,
            // while "HTTP Exception 503" or a null message keeps the default.
            FuelError error = FuelErrors.wrap("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u0441\u0435\u0440\u0432\u0435\u0440 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            if (message != null && StringsKt.contains(message, "500", true)) {
                error = FuelErrors.wrap("\u041a \u0441\u043e\u0436\u0430\u043b\u0435\u043d\u0438\u044e, \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u0434\u0435\u0439\u0441\u0442\u0432\u0438\u0435 \u043f\u043e\u0437\u0436\u0435.");
            }
            // Only the chosen text carries over; the original error and its cause are not passed
            // into the new failure.
            Result.Failure wrapped = new Result.Failure<>(error);
            ResultKt.success(wrapped, new RefreshResultHandler(this.onRetry, this.session, this.code, this.onFailure));
            ResultKt.failure(wrapped, new ResponseMessageForwarder(this.onFailure));
        } else {
            // A success passes unchanged to the same two handlers.
            ResultKt.success(result, new RefreshResultHandler(this.onRetry, this.session, this.code, this.onFailure));
            ResultKt.failure(result, new ResponseMessageForwarder(this.onFailure));
        }
        return Unit.INSTANCE;
    }
}
