/*
 * Forwards the message of a FuelError to onMessage as a one-argument Kotlin lambda.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.FuelError;

public final class ResponseErrorMessageForwarder extends Lambda implements Function1 {

    public final Function1<String, Unit> onMessage;

    @Override
    public final Object invoke(Object value) {
        FuelError it = (FuelError) value;
        // A null argument throws before the callback runs.
        Intrinsics.checkNotNullParameter(it, "it");
        final Function1<String, Unit> function1 = ResponseErrorMessageForwarder.this.onMessage;
        // The message may be null and is passed on unchanged, so onMessage must handle null.
        String msg = it.getMessage();
        function1.invoke(msg);
        return Unit.INSTANCE;
    }

    public ResponseErrorMessageForwarder(final Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }
}
