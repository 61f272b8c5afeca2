package app.events4;

/**
 * Forwards a throwable's message, possibly null, to the callback.
 */
public final class ThrowableMessageHandler3
extends qi.i_2
implements pi.l_2 {
    public final pi.l_2<String, ei.k_2> onMessage;

    public ThrowableMessageHandler3(pi.l_2<? super String, ei.k_2> onMessage) {
        super(1);
        this.onMessage = (pi.l_2<String, ei.k_2>) onMessage;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable throwable = (s5.s_2) object;
        a4.f_2.m(throwable, "it");
        this.onMessage.invoke(throwable.getMessage());
        return ei.k_2.a;
    }
}
