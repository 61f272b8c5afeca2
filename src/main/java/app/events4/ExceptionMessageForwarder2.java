package app.events4;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;
import s5.s_2;

/**
 * Passes the message of the s_2 value to the string callback.
 */
public final class ExceptionMessageForwarder2 extends i_2 implements l_2 {
    public final l_2<String, k_2> $callback;

    @Override
    public final Object invoke(Object obj) {
        s_2 errorMessages = (s_2) obj;
        f_2.m(errorMessages, "it");
        // The message is forwarded as returned, without any null substitution.
        this.$callback.invoke(errorMessages.getMessage());
        return k_2.a;
    }

    public ExceptionMessageForwarder2(l_2<? super String, k_2> function1) {
        super(1);
        this.$callback = (l_2<String, k_2>) function1;
    }
}
