/*
 * Passes a parsed InnDataRequest straight to the wrapped callback, unchanged and without checking
 * any of its fields.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.InnDataRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultCallback2 extends Lambda<Unit> implements Function1<InnDataRequest, Unit> {
    public final Function1<InnDataRequest, Unit> callback;

    public ResultCallback2(Function1<? super InnDataRequest, Unit> function1) {
        super(1);
        this.callback = (Function1<InnDataRequest, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(InnDataRequest it) {
        // This throws before forwarding, so the callback is never invoked with null.
        Intrinsics.checkNotNullParameter(it, "it");
        this.callback.invoke(it);
        return Unit.INSTANCE;
    }
}
