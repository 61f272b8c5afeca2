package chat;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Same as NoopStringHandler; it is a separate instance passed on the count-reload path.
 */
public final class IgnoreStringHandler extends i_2 implements l_2 {
    public static final IgnoreStringHandler INSTANCE = new IgnoreStringHandler();

    public IgnoreStringHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        f_2.m(it, "it");
        return k_2.a;
    }
}
