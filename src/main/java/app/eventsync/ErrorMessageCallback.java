package app.eventsync;

/**
 * Pass a message from an exception encountered.
 */
public final class ErrorMessageCallback extends qi.i_2 implements pi.l_2 {

    public final pi.l_2<String, ei.k_2> onError;

    @Override
    public final Object invoke(Object obj) {
        // The cast fails for a Throwable that is not an Exception.
        Throwable e = (Exception) obj;
        a4.f_2.m(e, "it");
        String message = e.getMessage();
        // Exceptions without a message are dropped without telling the caller.
        if (message != null) {
            this.onError.invoke(message);
        }

        return ei.k_2.a;
    }

    @SuppressWarnings("unchecked")
    public ErrorMessageCallback(pi.l_2<? super String, ei.k_2> onError) {
        super(1);
        this.onError = (pi.l_2<String, ei.k_2>) onError;
    }
}
