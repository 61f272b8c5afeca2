/*
 * Shared zero-argument callback that only returns Unit, for places where a success callback is
 * required but needs no reaction.
 */
package app.schedule;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpSuccessCallback extends Lambda implements Function0 {
    public static final NoOpSuccessCallback INSTANCE = new NoOpSuccessCallback();

    public NoOpSuccessCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
