package app.dialogs;

import core.Intrinsics;

import functions.Function1;

import internal.Lambda;

import lang.Unit;

/**
 * A one-argument callback that only checks its argument is non-null and does nothing else.
 */
public final class StringLambda extends Lambda implements Function1 {
    public static final StringLambda INSTANCE = new StringLambda();

    public StringLambda() {
        super(1);
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // A null argument throws here; any other string is accepted and ignored.
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
