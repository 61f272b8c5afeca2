/*
 * Wraps the promo redemption success function as a no-argument function, runs it when the promo
 * code repository reports success and returns Unit.
 */
package events;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class RedeemSuccessCallback extends Lambda implements Function0 {
    public final Function0<Unit> $success;

    public RedeemSuccessCallback(Function0<Unit> function0) {
        super(0);
        this.$success = function0;
    }

    @Override // Function0
    public final Object invoke() {
        this.$success.invoke();
        return Unit.INSTANCE;
    }
}
