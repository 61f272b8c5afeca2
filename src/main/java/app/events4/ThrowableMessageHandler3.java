/*
 * Function1 that casts its argument to FuelError, throws if it is null, and passes getMessage() to
 * onMessage. Any other argument type fails at the cast.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.github.kittinunf.fuel.core.FuelError;

public final class ThrowableMessageHandler3
extends Lambda
implements Function1 {
    public final Function1<String, Unit> onMessage;

    public ThrowableMessageHandler3(Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (FuelError) object;
        Intrinsics.checkNotNullParameter(throwable, "it");
        // A null message is forwarded as null, whereas ThrowableMessageCallback substitutes an
        // empty string.
        this.onMessage.invoke(throwable.getMessage());
        return Unit.INSTANCE;
    }
}
