/*
 * A shared one-argument function that takes a message string, ignores it and returns Unit. It
 * fills slots that require a String handler when nothing should happen.
 */
package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpStringHandler extends Lambda implements Function1 {
    public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException before reaching the empty handler.
        this.invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String msg) {
    }

    public NoOpStringHandler() {
        // Arity 1 matches Function1.
        super(1);
    }
}
