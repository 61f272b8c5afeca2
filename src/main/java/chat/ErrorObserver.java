/*
 * Wraps an error-string callback: each message is passed to onError and then a fixed marker is
 * logged. Because the log line runs after the callback, an exception thrown by onError skips the
 * log.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.util.Log;

public final class ErrorObserver extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function1<String, Unit> onError;

    @Override
    public final Unit invoke(String obj) {
        String string = (String) obj;
        Intrinsics.checkNotNullParameter(string, "it");
        this.onError.invoke(string);
        Log.i("TAGGObserve", "error33");
        return Unit.INSTANCE;
    }

    public ErrorObserver(Function1<? super String, Unit> function1) {
        super(1);
        // Unchecked cast that narrows the wildcard type; erasure makes it a no-op at runtime.
        this.onError = (Function1<String, Unit>) function1;
    }
}
