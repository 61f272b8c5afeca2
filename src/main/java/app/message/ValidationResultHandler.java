/*
 * Maps a SendRequest reply onto two callbacks: onValid when result is true, and onError with the
 * reply's message otherwise.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.model.SendRequest;

public final class ValidationResultHandler extends Lambda implements Function1 {
    public final Function0<Unit> onValid;
    public final Function1<String, Unit> onError;

    public ValidationResultHandler(Function0<Unit> onValid, Function1<? super String, Unit> onError) {
        super(1);
        this.onValid = onValid;
        this.onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Object invoke(Object obj) {
        SendRequest it = (SendRequest) obj;
        // A null reply throws here, and neither callback runs.
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.result) {
            onValid.invoke();
        } else {
            Function1<String, Unit> function1 = onError;
            String message = it.message;
            // A missing message is replaced: a failed reply with no message reaches onError as
            // "Error load data".
            if (message == null) {
                message = "Error load data";
            }
            function1.invoke(message);
        }
        return Unit.INSTANCE;
    }
}
