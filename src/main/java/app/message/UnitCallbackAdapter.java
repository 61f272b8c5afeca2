package app.message;

/**
 * Adapts a no-argument callback to the function interface and returns Unit.
 */
public final class UnitCallbackAdapter extends qi.i_2 implements pi.a_2 {
    public final pi.a_2<ei.k_2> callback;

    public UnitCallbackAdapter(pi.a_2<ei.k_2> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        callback.invoke();
        return ei.k_2.a;
    }
}
