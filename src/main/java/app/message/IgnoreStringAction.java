/*
 * Discards any string it is given and returns Unit; the shared INSTANCE stands in wherever a
 * string callback is required but has nothing to do.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreStringAction extends Lambda<Unit> implements Function1<String, Unit> {
    public static final IgnoreStringAction INSTANCE = new IgnoreStringAction();
    public IgnoreStringAction() {
        super(1);
    }
    @Override
    public Unit invoke(String p1) {
        return Unit.INSTANCE;
    }
}
