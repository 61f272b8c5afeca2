/*
 * Takes a NewsRequest from the untyped Function1 argument and passes it unchanged to onResult.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import app.model.NewsRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultMapper extends Lambda implements Function1 {
    public final Function1<NewsRequest, Unit> onResult;

    public ResultMapper(Function1<? super NewsRequest, Unit> function1) {
        super((int) 1);
        this.onResult = (Function1<NewsRequest, Unit>) function1;
    }

    @Override  // pi.Function1
    public final Object invoke(Object p1) {
        // A non-NewsRequest argument throws ClassCastException, and null throws from the check
        // below.
        NewsRequest it = (NewsRequest) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        this.onResult.invoke(it);
        return Unit.INSTANCE;
    }
}
