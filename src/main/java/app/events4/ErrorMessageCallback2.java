package app.events4;

import kotlin.jvm.internal.Intrinsics;
import com.github.kittinunf.fuel.core.FuelError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Turns an FuelError value into its message text; the text passed on may be null.
 */
public final class ErrorMessageCallback2 extends Lambda<Unit> implements Function1<FuelError, Unit> {
    public final Function1<String, Unit> callback;

    public ErrorMessageCallback2(Function1<? super String, Unit> function1) {
        super(1);
        this.callback = (Function1<String, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(FuelError it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only the message is forwarded, so the type and other details of the error are lost here.
        this.callback.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
