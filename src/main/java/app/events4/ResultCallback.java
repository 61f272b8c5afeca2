/*
 * Function1 that passes a SendRequest to onResult after throwing on null. Unlike the other reply
 * handlers here, it does not split on the result flag.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.SendRequest;

public final class ResultCallback
extends Lambda
implements Function1 {
    public final Function1<SendRequest, Unit> onResult;

    public ResultCallback(Function1<? super SendRequest, Unit> onResult) {
        super(1);
        this.onResult = (Function1<SendRequest, Unit>) onResult;
    }

    @Override
    public final Object invoke(Object object) {
        SendRequest sendRequest = (SendRequest) object;
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        this.onResult.invoke(sendRequest);
        return Unit.INSTANCE;
    }
}
