package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.FuelError;

/**
 * Sends the message of an FuelError error to onMessage.
 */
public final class ErrorMessageHandler3 extends Lambda implements Function1 {
    public final Function1<String, Unit> onMessage;

    @Override
    public final Object invoke(Object o) {
        // The input must be an FuelError, since the cast rejects any other Throwable.
        Throwable error = (FuelError) o;
        // A null message is passed through unchanged.
        onMessage.invoke(error.getMessage());
        return Unit.INSTANCE;
    }

    public ErrorMessageHandler3(Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }
}
