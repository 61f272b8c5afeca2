package app.events7;

/**
 * Adapter that forwards an error message to the failure callback as given, null included.
 */
public final class ErrorCallback extends qi.i_2 implements pi.l_2 {

    public final pi.l_2<String, ei.k_2> onFailure;

    public ErrorCallback(pi.l_2<? super String, ei.k_2> onFailure) {
        super(1);
        this.onFailure = (pi.l_2<String, ei.k_2>) onFailure;
    }

    @Override
    public Object invoke(Object p1) {
        String error = (String) p1;
        onFailure.invoke(error);
        return ei.k_2.a;
    }
}
