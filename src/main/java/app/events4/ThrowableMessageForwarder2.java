/*
 * Error callback that extracts the message from a non-null FuelError and passes it to onError
 * without substituting a default, so onError may receive null.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.FuelError;
import kotlin.Unit;

public final class ThrowableMessageForwarder2 extends Lambda<Unit> implements Function1<FuelError, Unit> {
    public final Function1<String, Unit> $onError;

    public ThrowableMessageForwarder2(Function1<? super String, Unit> onError) {
        super(1);
        this.$onError = (Function1<String, Unit>) onError;
    }

    @Override
    public final Unit invoke(FuelError errorMessages) {
        FuelError it = errorMessages;
        Intrinsics.checkNotNullParameter(it, "it");
        this.$onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
