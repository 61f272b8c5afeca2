package app.events4;

import app.model.NewsForReadRequest;

/**
 * Reports the newsForRead count, only when the request's result flag is set.
 */
public final class FlaggedValueCallback
extends qi.i_2
implements pi.l_2 {
    public final pi.l_2<Integer, ei.k_2> onValue;

    public FlaggedValueCallback(pi.l_2<? super Integer, ei.k_2> onValue) {
        super(1);
        this.onValue = (pi.l_2<Integer, ei.k_2>) onValue;
    }

    @Override
    public final Object invoke(Object object) {
        NewsForReadRequest newsForReadRequest = (NewsForReadRequest) object;
        a4.f_2.m(newsForReadRequest, "it");
        // A false result produces no call at all, so no failure is signalled.
        if (newsForReadRequest.result) {
            this.onValue.invoke(newsForReadRequest.newsForRead);
        }
        return ei.k_2.a;
    }
}
