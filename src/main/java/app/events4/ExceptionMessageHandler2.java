package app.events4;

/**
 * Forwards an exception's message, possibly null, to the callback.
 */
public final class ExceptionMessageHandler2
extends qi.i_2
implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> onMessage;

    public ExceptionMessageHandler2(pi.l_2<? super String, ei.k_2> onMessage) {
        super(1);
        this.onMessage = (pi.l_2<String, ei.k_2>) onMessage;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable exception = (Exception) object;
        a4.f_2.m(exception, "it");
        this.onMessage.invoke(exception.getMessage());
        return ei.k_2.a;
    }
}
