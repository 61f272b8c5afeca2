package app.events4;

import app.model.SendRequest;

/**
 * On a successful SendRequest, runs the success callback and then reloads the stock event for the
 * stored code.
 */
public final class RefreshResultHandler
extends qi.i_2
implements pi.l_2 {
    public final pi.a_2<ei.k_2> onSuccess;
    public final StockEventRepository session;
    public final int code;
    public final pi.l_2<String, ei.k_2> onFailure;

    public RefreshResultHandler(pi.a_2<ei.k_2> onSuccess, StockEventRepository session, int code, pi.l_2<? super String, ei.k_2> onFailure) {
        super(1);
        this.onSuccess = onSuccess;
        this.session = session;
        this.code = code;
        this.onFailure = (pi.l_2<String, ei.k_2>) onFailure;
    }

    @Override
    public final Object invoke(Object object) {
        SendRequest sendRequest = (SendRequest) object;
        a4.f_2.m(sendRequest, "it");
        if (sendRequest.result) {
            // The callback runs before the reload, so it fires even if fetching later fails.
            this.onSuccess.invoke();
            this.session.fetchStockEvent(this.code);
        } else {
            // A failed result reports only its message, which may be null, and triggers no reload.
            this.onFailure.invoke(sendRequest.message);
        }
        return ei.k_2.a;
    }
}
