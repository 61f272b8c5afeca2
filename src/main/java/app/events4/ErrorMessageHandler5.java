package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.github.kittinunf.fuel.core.FuelError;

/**
 * Passes the message of an FuelError failure to onMessage.
 */
public final class ErrorMessageHandler5 extends Lambda implements Function1 {
    public final Function1<String, Unit> onMessage;

    @Override
    public final Object invoke(Object o) {
        // The cast requires an FuelError; any other type throws ClassCastException.
        Throwable error = (FuelError) o;
        // The message may be null and is passed on as is.
        onMessage.invoke(error.getMessage());
        return Unit.INSTANCE;
    }

    public ErrorMessageHandler5(Function1<? super String, Unit> onMessage) {
        super(1);
        this.onMessage = (Function1<String, Unit>) onMessage;
    }
}
