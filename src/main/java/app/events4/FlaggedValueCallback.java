package app.events4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.NewsForReadRequest;

/**
 * Reports the newsForRead count, only when the request's result flag is set.
 */
public final class FlaggedValueCallback
extends Lambda
implements Function1<Object, Unit> {
    public final Function1<Integer, Unit> onValue;

    public FlaggedValueCallback(Function1<? super Integer, Unit> onValue) {
        super(1);
        this.onValue = (Function1<Integer, Unit>) onValue;
    }

    @Override
    public final Unit invoke(Object object) {
        NewsForReadRequest newsForReadRequest = (NewsForReadRequest) object;
        Intrinsics.checkNotNullParameter(newsForReadRequest, "it");
        // A false result produces no call at all, so no failure is signalled.
        if (newsForReadRequest.result) {
            this.onValue.invoke(newsForReadRequest.newsForRead);
        }
        return Unit.INSTANCE;
    }
}
