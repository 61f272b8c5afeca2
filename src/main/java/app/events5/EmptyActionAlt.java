/*
 * Shared no-argument callback that does nothing and returns Unit, for callers that must supply an
 * action but need no follow-up.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class EmptyActionAlt extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyActionAlt INSTANCE = new EmptyActionAlt();

    public EmptyActionAlt() {
        super(0);
    }

    @Override // Function0
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
