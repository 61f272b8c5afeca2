/*
 * Discards the SendRequest and calls the no-argument callback on every call, whatever the
 * response's result flag or message holds.
 */
package app.events4;

import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnitCallbackAdapter2 extends Lambda<Unit> implements Function1<SendRequest, Unit> {
    public final Function0<Unit> callback;

    public UnitCallbackAdapter2(Function0<Unit> function0) {
        super(1);
        this.callback = function0;
    }

    @Override
    public final Unit invoke(SendRequest it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // A false result flag also lands here as a plain call, so the callback cannot tell failure
        // from success.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
