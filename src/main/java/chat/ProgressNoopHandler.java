package chat;

import ei.k_2;
import pi.l_2;
import qi.i_2;

/**
 * Progress sink that accepts a Number and ignores it; a null argument still throws.
 */
public final class ProgressNoopHandler extends i_2 implements l_2 {
    public static final ProgressNoopHandler INSTANCE = new ProgressNoopHandler();

    public ProgressNoopHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return k_2.a;
    }
}
