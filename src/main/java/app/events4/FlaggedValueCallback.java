/*
 * Function1 over NewsForReadRequest that throws on a null argument. Only when result is true does
 * it pass newsForRead to onValue; a false result is dropped and no callback runs.
 */
package app.events4;

import app.model.NewsForReadRequest;

public final class FlaggedValueCallback
extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onValue;

    public FlaggedValueCallback(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onValue) {
        super(1);
        this.onValue = (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) onValue;
    }

    @Override
    public final Object invoke(Object object) {
        NewsForReadRequest newsForReadRequest = (NewsForReadRequest) object;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newsForReadRequest, "it");
        if (newsForReadRequest.result) {
            this.onValue.invoke(newsForReadRequest.newsForRead);
        }
        return kotlin.Unit.INSTANCE;
    }
}
