package chat;

/**
 * Adapts a String callback to the untyped one-argument function form. The argument is checked for
 * null before it is forwarded.
 */
public final class StringCallbackForwarder extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> callback;

    @Override
    public final Object invoke(Object obj) {
        String string = (String) obj;
        a4.f_2.m(string, "it");
        callback.invoke(string);
        return ei.k_2.a;
    }

    public StringCallbackForwarder(pi.l_2<? super String, ei.k_2> callback) {
        super(1);
        this.callback = (pi.l_2<String, ei.k_2>) callback;
    }
}
