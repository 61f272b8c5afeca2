/*
 * Loads polls through a PollSource and reports them to a nullable listener. Both handlers built by
 * fetchPolls call onComplete first, then update the listener if one is attached.
 */
package app.poll;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PollPresenter {
    public final PollCache cache;
    public final PollSource source;
    public PollListener listener;
    public Integer pollId;

    public PollPresenter(PollCache cache, PollSource source) {
        this.cache = cache;
        this.source = source;
    }

    public final void fetchPolls(int status,
                                 Function0<Unit> onComplete) {
        // Both handlers share the same onComplete, so it runs on either outcome.
        PollsLoadedHandler onSuccess = new PollsLoadedHandler(onComplete, this);
        PollsFailedHandler onError = new PollsFailedHandler(onComplete, this);
        source.loadPolls(status, onSuccess, onError);
    }

    /**
     * Fetches again when nothing has to follow the fetch.
     */
    public final void fetchPolls(int status) {
        fetchPolls(status, NoOpAction.INSTANCE);
    }
}
