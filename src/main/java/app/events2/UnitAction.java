/*
 * Zero-argument function returning Unit with no side effect. Use its static INSTANCE rather than
 * building new copies.
 */
package app.events2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class UnitAction extends Lambda implements Function0 {
    public static final UnitAction INSTANCE = new UnitAction();

    @Override // Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public UnitAction() {
        super(0);
    }
}
