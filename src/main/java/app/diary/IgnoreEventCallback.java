/*
 * Shared callback that discards an EventRequest result. MainNavigator.openEvent uses it for its
 * prefetch.
 */
package app.diary;

import app.model.EventRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreEventCallback extends Lambda implements Function1 {

    public static final IgnoreEventCallback INSTANCE = new IgnoreEventCallback();

    public IgnoreEventCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A null or non-EventRequest argument throws instead of being ignored.
        Intrinsics.checkNotNullParameter((EventRequest) obj, "it");
        return Unit.INSTANCE;
    }
}
