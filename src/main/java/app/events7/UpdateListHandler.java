/*
 * Success path that rejects a null result list, logs the delivery, then calls onUpdateStarted and
 * onResultsLoaded on the session's current listener.
 */
package app.events7;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.util.Log;

import app.model.QuestionResults;

import java.util.List;

public final class UpdateListHandler extends Lambda<Unit> implements Function1<Object, Unit> {

    public final QuestionSession session;

    public UpdateListHandler(QuestionSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public Unit invoke(Object p1) {
        List<QuestionResults> items = (List<QuestionResults>) p1;

        // A null list throws here, before the log line or any listener call.
        Intrinsics.checkNotNullParameter(items, "it");

        // Unlike the reload and fetch handlers, this one logs each delivery under the
        // onStartObserving tag.
        Log.i("onStartObserving", "questionUpdate");

        // The field is reread before each call, so each call is skipped on its own when no
        // listener is set.
        QuestionListener listener = session.listener;
        if (listener != null) listener.onUpdateStarted();

        QuestionListener listener2 = session.listener;
        if (listener2 != null) listener2.onResultsLoaded(items);

        return Unit.INSTANCE;
    }
}
