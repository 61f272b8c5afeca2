package chat;

import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Count sink that ignores its value; the argument must still be a Number.
 */
public final class CountNoopHandler extends i_2 implements l_2 {
    public static final CountNoopHandler INSTANCE = new CountNoopHandler();

    public CountNoopHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return k_2.a;
    }
}
