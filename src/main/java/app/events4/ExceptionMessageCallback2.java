package app.events4;

/**
 * Passes an exception's message, which may be null, on to the callback.
 */
public final class ExceptionMessageCallback2
extends qi.i_2
implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> onMessage;

    public ExceptionMessageCallback2(pi.l_2<? super String, ei.k_2> onMessage) {
        super(1);
        this.onMessage = (pi.l_2<String, ei.k_2>) onMessage;
    }

    @Override
    public final Object invoke(Object object) {
        // A non-Exception argument fails this cast with ClassCastException.
        Throwable exception = (Exception) object;
        a4.f_2.m(exception, "it");
        this.onMessage.invoke(exception.getMessage());
        return ei.k_2.a;
    }
}
