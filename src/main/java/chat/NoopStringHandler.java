package chat;

import a4.f_2;
import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Failure handler that checks for non-null and discards the error.
 */
public final class NoopStringHandler extends i_2 implements l_2 {
    public static final NoopStringHandler INSTANCE = new NoopStringHandler();

    public NoopStringHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        f_2.m(it, "it");
        return k_2.a;
    }
}
