/*
 * Shared zero-argument callback that only returns Unit. toggleFavorite passes it as the success
 * callback, so a successful toggle updates nothing.
 */
package app.schedule;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpActionCallback extends Lambda implements Function0 {
    public static final NoOpActionCallback INSTANCE = new NoOpActionCallback();

    public NoOpActionCallback() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
