/*
 * Function of arity one that casts its argument to DiscussionDataRequest and hands it unchanged to
 * onResult.
 */
package app.events4;

import app.model.DiscussionDataRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultHandler3 extends Lambda implements Function1 {
    public final Function1<DiscussionDataRequest, Unit> onResult;

    @Override
    public final Object invoke(Object o) {
        // No field is inspected here, so success and failure replies both reach onResult, and any
        // other type throws ClassCastException.
        DiscussionDataRequest event = (DiscussionDataRequest) o;
        onResult.invoke(event);
        return Unit.INSTANCE;
    }

    public ResultHandler3(Function1<? super DiscussionDataRequest, Unit> onResult) {
        super(1);
        this.onResult = (Function1<DiscussionDataRequest, Unit>) onResult;
    }
}
