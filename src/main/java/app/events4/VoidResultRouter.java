/*
 * Chooses between two callbacks based on a SendRequest. When result is true, the parameterless
 * onSuccess runs; otherwise onFailure receives the response message. Its behaviour matches
 * UnitCallbackRouter.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VoidResultRouter extends Lambda implements Function1 {

    public final Function0<Unit> onSuccess;
    public final Function1<String, Unit> onFailure;

    @Override
    public final Object invoke(Object value) {
        SendRequest each = (SendRequest) value;
        // A null argument throws here, so neither callback is reached.
        Intrinsics.checkNotNullParameter(each, "it");
        if (each.result) {
            final Function0<Unit> function0 = this.onSuccess;
            function0.invoke();
        } else {
            final Function1<String, Unit> function1 = this.onFailure;
            // The message is forwarded as stored, with no default when it is missing.
            String msg = each.message;
            function1.invoke(msg);
        }
        return Unit.INSTANCE;
    }

    public VoidResultRouter(final Function0<Unit> onSuccess, final Function1<? super String, Unit> onFailure) {
        super(1);
        this.onSuccess = onSuccess;
        this.onFailure = (Function1<String, Unit>) onFailure;
    }
}
