/*
 * Unwraps the poll list from a PollsRequest response and passes it to the callback.
 */
package app.poll;

import kotlin.collections.CollectionsKt;
import app.model.Poll;
import app.model.PollsRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PollsSuccessMapper extends Lambda<Unit> implements Function1<PollsRequest, Unit> {
    public final Function1<List<Poll>, Unit> callback;

    public PollsSuccessMapper(Function1<? super List<Poll>, Unit> callback) {
        super(1);
        @SuppressWarnings("unchecked")
        Function1<List<Poll>, Unit> cast = (Function1<List<Poll>, Unit>) callback;
        this.callback = cast;
    }

    @Override
    public Unit invoke(PollsRequest response) {
        List<Poll> polls = response.polls;
        // A null list is replaced by an empty list, so the callback never receives null and can
        // iterate without a check.
        callback.invoke(polls != null ? polls : CollectionsKt.emptyList());
        return Unit.INSTANCE;
    }
}
