package app.events4;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Passes an exception's message to the callback; the message may be null.
 */
public final class ErrorMessageSender extends i_2 implements l_2 {
    public final l_2<String, k_2> $callback;

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        f_2.m(exc, "it");
        this.$callback.invoke(exc.getMessage());
        return k_2.a;
    }

    public ErrorMessageSender(l_2<? super String, k_2> function1) {
        super(1);
        this.$callback = (l_2<String, k_2>) function1;
    }
}
