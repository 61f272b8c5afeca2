/*
 * Forwards a parsed Login to the wrapped callback as it is, with no field checked.
 */
package app.events4;

import app.model.Login;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultCallback22 extends Lambda<Unit> implements Function1<Login, Unit> {
    public final Function1<Login, Unit> callback;

    public ResultCallback22(Function1<? super Login, Unit> function1) {
        super(1);
        this.callback = (Function1<Login, Unit>) (Function1) function1;
    }

    @Override
    public final Unit invoke(Login it) {
        // A null argument throws here, before the callback runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        this.callback.invoke(it);
        return Unit.INSTANCE;
    }
}
