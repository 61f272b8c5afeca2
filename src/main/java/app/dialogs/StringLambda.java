/*
 * Shared no-op callback for strings. It rejects a null argument and otherwise just returns Unit,
 * so it fits where a string handler is required but its value is not needed.
 */
package app.dialogs;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class StringLambda extends Lambda<Unit> implements Function1<String, Unit> {
    public static final StringLambda INSTANCE = new StringLambda();

    public StringLambda() {
        super(1);
    }

    @Override // Function1
    public final Unit invoke(String obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        return Unit.INSTANCE;
    }
}
