/*
 * Zero-argument function that does nothing and returns Unit. Its shared INSTANCE avoids a new
 * allocation at each use.
 */
package app.events2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class NoopAction extends Lambda implements Function0 {
    public static final NoopAction INSTANCE = new NoopAction();

    @Override // Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NoopAction() {
        super(0);
    }
}
