package app.message;

/**
 * Forwards a non-null String to the callback.
 */
public final class StringForwardAdapter extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> callback;

    public StringForwardAdapter(pi.l_2<? super String, ei.k_2> callback) {
        super(1);
        this.callback = (pi.l_2<String, ei.k_2>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String para = (String) obj;
        a4.f_2.m(para, "it");
        callback.invoke(para);
        return ei.k_2.a;
    }
}
