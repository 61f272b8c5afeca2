package app.message;

/**
 * Runs the wrapped no-argument callback and returns Unit.
 */
public final class UnitResultAdapter extends qi.i_2 implements pi.a_2 {
    public final pi.a_2<ei.k_2> callback;

    public UnitResultAdapter(pi.a_2<ei.k_2> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        callback.invoke();
        return ei.k_2.a;
    }
}
