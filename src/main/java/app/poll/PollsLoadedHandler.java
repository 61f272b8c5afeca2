/*
 * Splits a loaded poll list by status and delivers it to the presenter's listener as two results.
 * After onComplete runs, polls with status 0 go under the key activePollsRequestKey and polls with
 * status 1 or 2 under finishedPollsRequestKey. Each list is wrapped in a bundle under the key
 * polls.
 */
package app.poll;

import androidx.core.os.BundleKt;

import app.model.Poll;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PollsLoadedHandler extends Lambda<Unit> implements Function1<List<Poll>, Unit> {
    public final Function0<Unit> onComplete;
    public final PollPresenter presenter;

    public PollsLoadedHandler(Function0<Unit> onComplete,
                              PollPresenter presenter) {
        super(1);
        @SuppressWarnings("unchecked")
        Function0<Unit> cast = (Function0<Unit>) onComplete;
        this.onComplete = cast;
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(List<Poll> events) {
        onComplete.invoke();

        PollListener listener = presenter.listener;
        if (listener != null) {
            // Active polls have status 0
            ArrayList<Poll> activePolls = new ArrayList<>();
            // For statuses 0, 1, 2, null and 3, this list gets one poll, the finished list gets
            // two, and the null and 3 polls are dropped.
            for (Poll poll : events) {
                if (poll.status != null && poll.status == 0) {
                    activePolls.add(poll);
                }
            }
            listener.setResult("activePollsRequestKey",
                               BundleKt.bundleOf(new Pair<>("polls", activePolls)));
        }

        // The listener is read again, so one cleared during the first setResult does not receive
        // the second.
        listener = presenter.listener;
        if (listener != null) {
            // Finished polls have status 1 or 2
            ArrayList<Poll> finishedPolls = new ArrayList<>();
            for (Poll poll : events) {
                if ((poll.status != null && poll.status == 1)
                        || (poll.status != null && poll.status == 2)) {
                    finishedPolls.add(poll);
                }
            }
            listener.setResult("finishedPollsRequestKey",
                               BundleKt.bundleOf(new Pair<>("polls", finishedPolls)));
        }

        return Unit.INSTANCE;
    }
}
