/*
 * Lets a callback that takes only a String receive Fuel request failures, which arrive as
 * FuelError.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.FuelError;

/**
 * Passes the message of the FuelError value to the string callback.
 */
public final class ExceptionMessageForwarder2 extends Lambda implements Function1 {
    public final Function1<String, Unit> $callback;

    @Override
    public final Object invoke(Object obj) {
        FuelError errorMessages = (FuelError) obj;
        // A null error throws at this check and never reaches the callback.
        Intrinsics.checkNotNullParameter(errorMessages, "it");
        // The message is passed unchanged and may be null.
        this.$callback.invoke(errorMessages.getMessage());
        return Unit.INSTANCE;
    }

    public ExceptionMessageForwarder2(Function1<? super String, Unit> function1) {
        super(1);
        this.$callback = (Function1<String, Unit>) function1;
    }
}
