/*
 * A stateless callback for SendRequest results that throws on null and otherwise just returns
 * Unit; INSTANCE is shared because it holds no state.
 */
package auth2;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ResultNoopCallback extends Lambda implements Function1 {
    public static final ResultNoopCallback INSTANCE = new ResultNoopCallback();

    public ResultNoopCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        SendRequest request = (SendRequest) o;
        Intrinsics.checkNotNullParameter(request, "it");
        return Unit.INSTANCE;
    }
}
