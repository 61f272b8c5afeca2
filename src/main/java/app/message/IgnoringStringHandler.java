package app.message;

/**
 * Shared no-op error sink: it checks the argument for null and then discards it.
 */
public final class IgnoringStringHandler extends qi.i_2 implements pi.l_2 {
    public static final IgnoringStringHandler INSTANCE = new IgnoringStringHandler();

    public IgnoringStringHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        a4.f_2.m(it, "it");
        return ei.k_2.a;
    }
}
