/*
 * A stateless callback for SendRequest results that only rejects null and returns Unit; INSTANCE
 * is one shared object, since there is no state to keep apart.
 */
package auth2;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ResultDiscardCallback extends Lambda implements Function1 {
    public static final ResultDiscardCallback INSTANCE = new ResultDiscardCallback();

    public ResultDiscardCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        SendRequest request = (SendRequest) o;
        Intrinsics.checkNotNullParameter(request, "it");
        return Unit.INSTANCE;
    }
}
