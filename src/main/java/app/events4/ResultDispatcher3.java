/*
 * Routes an AccountActionRequest by its result flag, passing its message to onSuccess when result
 * is true and to onFailure when false. Both callbacks receive the message field as is.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.AccountActionRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatcher3 extends Lambda implements Function1 {
    public final Function1<String, Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    public ResultDispatcher3(Function1<? super String, Unit> function1, Function1<? super String, Unit> function12) {
        super((int) 1);
        this.onSuccess = (Function1<String, Unit>) function1;
        this.onFailure = (Function1<String, Unit>) function12;
    }

    @Override  // pi.Function1
    public final Object invoke(Object obj) {
        // The cast fails for anything that is not an AccountActionRequest, and null is rejected on
        // the next line.
        AccountActionRequest accountActionRequest = (AccountActionRequest) obj;
        Intrinsics.checkNotNullParameter(accountActionRequest, "it");
        if (accountActionRequest.result) {
            this.onSuccess.invoke(accountActionRequest.message);
        } else {
            this.onFailure.invoke(accountActionRequest.message);
        }
        return Unit.INSTANCE;
    }
}
