/*
 * Turns a decoded SendRequest into exactly one of two caller callbacks. A false result flag calls
 * onFailure with the server's message, and a true flag calls onSuccess with no argument.
 * ChangePasswordCallback registers this handler for the success case, so even an HTTP success can
 * end in onFailure.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultHandler4 extends Lambda implements Function1 {
    public final Function1<String, Unit> $onFailure;
    public final Function0<Unit> $onSuccess;

    public ResultHandler4(Function0<Unit> function0, Function1<? super String, Unit> function1) {
        super(1);
        this.$onSuccess = function0;
        this.$onFailure = (Function1<String, Unit>) function1;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        SendRequest sendRequest = (SendRequest) obj;
        Intrinsics.checkNotNullParameter(sendRequest, "it");
        if (!sendRequest.result) {
            this.$onFailure.invoke(sendRequest.message);
        } else {
            this.$onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }
}
