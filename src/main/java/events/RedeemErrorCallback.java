/*
 * Passes the promo redemption error message unchanged to the wrapped error function, in the raw
 * one-argument function form that the promo code repository receives.
 */
package events;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class RedeemErrorCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> $error;

    public RedeemErrorCallback(Function1<? super String, Unit> function1) {
        super(1);
        this.$error = (Function1<String, Unit>) function1;
    }

    @Override // Function1
    public Object invoke(Object obj) {
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        this.$error.invoke(it);
    }
}
