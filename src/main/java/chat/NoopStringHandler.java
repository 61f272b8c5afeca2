/*
 * Shared string callback that does nothing beyond the Kotlin null check, so null throws.
 * ChatCountObserver passes it as the error callback when it reloads after the message count grows.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoopStringHandler extends Lambda implements Function1 {
    public static final NoopStringHandler INSTANCE = new NoopStringHandler();

    public NoopStringHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
