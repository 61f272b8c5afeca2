/*
 * Splits a SendRequest by its result flag into a no-argument success callback or a message-taking
 * error callback.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultBranchHandler extends Lambda implements Function1 {
    public final Function1<String, Unit> $onError;
    public final Function0<Unit> $onSuccess;

    @Override
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        // On success the message is dropped; only a failed request passes its message on.
        if (sendRequest.result) {
            this.$onSuccess.invoke();
        } else {
            this.$onError.invoke(sendRequest.message);
        }
        return Unit.INSTANCE;
    }

    /**
     * Arguments arrive success first and error second, the reverse of the field declarations.
     */
    public ResultBranchHandler(Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(1);
        this.$onSuccess = function0;
        this.$onError = (Function1<String, Unit>) function1;
    }
}
