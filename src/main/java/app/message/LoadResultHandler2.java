/*
 * Routes a SendRequest reply: result true runs onValid, and result false passes the reply's
 * message to onError, with "Error load data" in place of a missing message.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.model.SendRequest;

public final class LoadResultHandler2 extends Lambda implements Function1 {
    public final Function0<Unit> onValid;
    public final Function1<String, Unit> onError;

    public LoadResultHandler2(Function0<Unit> onValid, Function1<? super String, Unit> onError) {
        super(1);
        this.onValid = onValid;
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Object invoke(Object obj) {
        SendRequest it = (SendRequest) obj;
        // A null reply throws before either callback is called.
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.result) {
            onValid.invoke();
        } else {
            Function1<String, Unit> function1 = onError;
            String message = it.message;
            // A failed reply with message "Chat closed" reaches onError as is; one with no message
            // reaches it as "Error load data".
            if (message == null) {
                message = "Error load data";
            }
            function1.invoke(message);
        }
        return Unit.INSTANCE;
    }

}
