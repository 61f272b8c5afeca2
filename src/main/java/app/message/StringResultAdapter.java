/*
 * Passes the argument, cast to String, straight to callback. The argument must be non-null: the
 * Kotlin null check throws otherwise, so callback never sees null.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class StringResultAdapter extends Lambda implements Function1 {
    public final Function1<String, Unit> callback;

    public StringResultAdapter(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String 결과 = (String) obj;
        Intrinsics.checkNotNullParameter(결과, "it");
        callback.invoke(결과);
        return Unit.INSTANCE;
    }
}
