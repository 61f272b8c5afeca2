package app.events4;

import app.model.SendRequest;

/**
 * Forwards a non-null SendRequest unchanged to the callback.
 */
public final class ResultCallback
extends qi.i_2
implements pi.l_2 {
    public final pi.l_2<SendRequest, ei.k_2> onResult;

    public ResultCallback(pi.l_2<? super SendRequest, ei.k_2> onResult) {
        super(1);
        this.onResult = (pi.l_2<SendRequest, ei.k_2>) onResult;
    }

    @Override
    public final Object invoke(Object object) {
        SendRequest sendRequest = (SendRequest) object;
        a4.f_2.m(sendRequest, "it");
        this.onResult.invoke(sendRequest);
        return ei.k_2.a;
    }
}
