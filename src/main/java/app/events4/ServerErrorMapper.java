package app.events4;

import a4.Intrinsics;
import ei.Unit;
import pi.Function1;
import qi.Lambda;

/**
 * Forwards the message of an s5.s_2 error to the error callback.
 */
public final class ServerErrorMapper extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;

    public ServerErrorMapper(Function1<? super String, Unit> function1) {
        super((int) 1);
        this.onError = (Function1<String, Unit>) function1;
    }

    @Override  // pi.Function1
    public final Object invoke(Object p1) {
        s5.s_2 it = (s5.s_2) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        // The message is passed as is and may be null.
        this.onError.invoke(it.getMessage());
        return Unit.INSTANCE;
    }
}
