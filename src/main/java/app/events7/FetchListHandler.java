/*
 * Success path of QuestionSession.restart. It rejects a null result list, then calls
 * onFetchStarted and onResultsLoaded on whatever listener the session holds at that moment.
 */
package app.events7;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.QuestionResults;

import java.util.List;

public final class FetchListHandler extends Lambda implements Function1 {

    public final QuestionSession session;

    public FetchListHandler(QuestionSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public Object invoke(Object p1) {
        List<QuestionResults> items = (List<QuestionResults>) p1;

        // A null list throws here, before either listener call.
        Intrinsics.checkNotNullParameter(items, "it");

        // Each listener read is checked separately, so each call is skipped on its own when no
        // listener is set.
        QuestionListener listener = session.listener;
        if (listener != null) listener.onFetchStarted();

        QuestionListener listener2 = session.listener;
        if (listener2 != null) listener2.onResultsLoaded(items);

        return Unit.INSTANCE;
    }
}
