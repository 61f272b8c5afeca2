package app.message;

/**
 * Forwards a non-null String to the callback. The argument is checked for null before forwarding.
 */
public final class StringCallbackAdapter extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> callback;

    public StringCallbackAdapter(pi.l_2<? super String, ei.k_2> callback) {
        super(1);
        this.callback = (pi.l_2<String, ei.k_2>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String 결과 = (String) obj;
        a4.f_2.m(결과, "it");
        callback.invoke(결과);
        return ei.k_2.a;
    }
}
