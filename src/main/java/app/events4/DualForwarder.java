/*
 * Routes a SendRequest to one of two string callbacks by its result flag, handing the request's
 * message to whichever runs.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DualForwarder extends Lambda implements Function1 {
    public final Function1<String, Unit> $onError;
    public final Function1<String, Unit> $onSuccess;

    @Override
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        // true sends the message to onSuccess and false to onError; exactly one callback runs per
        // call.
        if (sendRequest.result) {
            this.$onSuccess.invoke(sendRequest.message);
        } else {
            this.$onError.invoke(sendRequest.message);
        }
        return Unit.INSTANCE;
    }

    /**
     * The first argument becomes onSuccess and the second onError.
     */
    public DualForwarder(Function1<? super String, Unit> function1, Function1<? super String, Unit> function12) {
        super(1);
        this.$onSuccess = (Function1<String, Unit>) function1;
        this.$onError = (Function1<String, Unit>) function12;
    }
}
