package accounts;

/**
 * Passes the error text on unchanged to the wrapped callback.
 */
public final class ErrorCallback extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> onFailure;

    public ErrorCallback( pi.l_2<? super String, ei.k_2> onFailure ) {
        super( 1 );
        this.onFailure = (pi.l_2<String, ei.k_2>) onFailure;
    }

    @Override
    public final Object invoke( Object obj ) {
        // The cast fails if a non-string value arrives.
        String error = (java.lang.String)obj;
        this.onFailure.invoke( error );
        return ei.k_2.a;
    }
}
