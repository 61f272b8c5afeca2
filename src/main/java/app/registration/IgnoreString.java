/*
 * Message callback that discards its argument and returns Unit; INSTANCE is one shared object for
 * callers that want to ignore an error.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreString extends Lambda<Unit> implements Function1<String, Unit> {
    public static final IgnoreString INSTANCE = new IgnoreString();

    public IgnoreString() {
        super(1);
    }

    @Override // Function1
    public final Unit invoke(String str) {
        return Unit.INSTANCE;
    }
}
