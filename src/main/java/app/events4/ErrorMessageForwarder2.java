package app.events4;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Passes an exception's message to a string callback, never passing null.
 */
public final class ErrorMessageForwarder2 extends i_2 implements l_2 {
    public final l_2<String, k_2> $callback;

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        f_2.m(exc, "it");
        l_2<String, k_2> function1 = this.$callback;
        String message = exc.getMessage();
        // getMessage may return null; an empty string is sent instead, so the callback always
        // receives a non-null string.
        if (message == null) {
            message = "";
        }
        function1.invoke(message);
        return k_2.a;
    }

    public ErrorMessageForwarder2(l_2<? super String, k_2> function1) {
        super(1);
        this.$callback = (l_2<String, k_2>) function1;
    }
}
