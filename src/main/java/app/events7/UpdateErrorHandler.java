/*
 * Error path that calls onUpdateStarted and then onError with the message on the session's current
 * listener. Each call is skipped when no listener is set. The message is cast but not checked for
 * null.
 */
package app.events7;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UpdateErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {

    public final QuestionSession session;

    public UpdateErrorHandler(QuestionSession session) {
        super(1);
        this.session = session;
    }

    @Override
    public Unit invoke(Object p1) {
        String error = (String) p1;

        // The listener is read again before each call, so a change between the two calls is seen.
        QuestionListener listener = session.listener;
        if (listener != null) listener.onUpdateStarted();

        QuestionListener listener2 = session.listener;
        if (listener2 != null) listener2.onError(error);

        return Unit.INSTANCE;
    }
}
