package app.events7;

/**
 * Forwards getMessage failures to the caller's error callback; the message must be non-null.
 */
public final class ErrorForwarder extends qi.i_2 implements pi.l_2 {

    public final pi.l_2<String, ei.k_2> onError;

    public ErrorForwarder(pi.l_2<? super String, ei.k_2> onError) {
        super(1);
        this.onError = (pi.l_2<String, ei.k_2>) onError;
    }

    @Override
    public Object invoke(Object p1) {
        String error = (String) p1;

        a4.f_2.m(error, "it");

        onError.invoke(error);
        return ei.k_2.a;
    }
}
