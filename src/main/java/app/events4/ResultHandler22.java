/*
 * Splits a SendRequest by its result flag: true passes the whole SendRequest to onSuccess, and
 * false passes only its message to onError.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultHandler22 extends Lambda implements Function1 {
    public final Function1<SendRequest, Unit> onSuccess;
    public final Function1<String, Unit> onError;

    @Override
    public final Object invoke(Object o) {
        SendRequest result = (SendRequest) o;
        // Exactly one callback runs; onSuccess sees every field, while onError gets only the text,
        // which may be null.
        if (result.result) {
            onSuccess.invoke(result);
        } else {
            onError.invoke(result.message);
        }
        return Unit.INSTANCE;
    }

    public ResultHandler22(Function1<? super SendRequest, Unit> onSuccess, Function1<? super String, Unit> onError) {
        super(1);
        this.onSuccess = (Function1<SendRequest, Unit>) onSuccess;
        this.onError = (Function1<String, Unit>) onError;
    }
}
