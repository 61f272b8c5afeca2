/*
 * Wraps two Kotlin callbacks so that Java code can pass a single Function1 as the request's
 * success handler. invoke sends each response to exactly one of them.
 */
package requisites;

import app.model.InnDataRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success callback of the getInnData request: a response with result set passes its data on,
 * otherwise its message goes to the failure callback.
 */
public final class ResponseCallback extends Lambda implements Function1 {
    public final Function1 onFailure;
    public final Function1 onSuccess;

    public ResponseCallback(Function1 onFailure, Function1 onSuccess) {
        // Arity 1 marks this lambda as taking one argument.
        super(1);
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke(Object obj) {
        InnDataRequest response = (InnDataRequest) obj;
        // A null response, a false result or null data all count as failure, and a null response
        // reports a null message.
        if (response != null && response.result && response.data != null) {
            onSuccess.invoke(response.data);
        } else {
            onFailure.invoke(response != null ? response.message : null);
        }
        return Unit.INSTANCE;
    }
}
