/*
 * Runs a no-argument callback once a SendRequest arrives, ignoring what the request holds.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.SendRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnitCallbackAdapter extends Lambda implements Function1 {
    public final Function0<Unit> callback;
    
    @Override
    public final Object invoke(Object obj) {
        SendRequest p0 = (SendRequest) obj;
        Intrinsics.checkNotNullParameter(p0, "it");
        // Runs on success and failure alike, since the result flag is never read; only a null
        // request stops it.
        this.callback.invoke();
        return Unit.INSTANCE;
    }
    
    public UnitCallbackAdapter(Function0<Unit> callback) {
        super(1);
        this.callback = callback;
    }
}
