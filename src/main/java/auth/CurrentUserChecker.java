/*
 * Singleton one-argument callback: it casts the argument to SendRequest, throws if it is null, and
 * otherwise returns Unit without other effect. An argument of another type fails with
 * ClassCastException.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.SendRequest;

public final class CurrentUserChecker extends Lambda implements Function1 {
    public static final CurrentUserChecker INSTANCE = new CurrentUserChecker();

    public CurrentUserChecker() {
        super(1);
    }

    @Override
    public final Object invoke(Object request) {
        Intrinsics.checkNotNullParameter((SendRequest) request, "it");
        return Unit.INSTANCE;
    }
}
