package app.events4;

/**
 * Forwards a throwable's message to the callback, never passing null.
 */
public final class ThrowableMessageCallback
extends qi.i_2
implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> onMessage;

    public ThrowableMessageCallback(pi.l_2<? super String, ei.k_2> onMessage) {
        super(1);
        this.onMessage = (pi.l_2<String, ei.k_2>) onMessage;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (s5.s_2) object;
        a4.f_2.m(throwable, "it");
        pi.l_2<String, ei.k_2> onMessage = this.onMessage;
        String message = throwable.getMessage();
        // A null message becomes the empty string, so the receiver always gets a non-null string.
        onMessage.invoke(message == null ? "" : message);
        return ei.k_2.a;
    }
}
