/*
 * Shared failure callback that ignores the message after insisting it is a non-null String.
 */
package app.diary;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

    public IgnoreErrorCallback() {
        super(1);
    }

    @Override
    public final Unit invoke(Object obj) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException.
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
