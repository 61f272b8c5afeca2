package app.message;

/**
 * Forwards only non-null strings. A null is dropped without calling back.
 */
public final class NullableStringAdapter extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> callback;

    public NullableStringAdapter(pi.l_2<? super String, ei.k_2> callback) {
        super(1);
        this.callback = (pi.l_2<String, ei.k_2>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        if (result != null) {
            callback.invoke(result);
        }
        return ei.k_2.a;
    }
}
