/*
 * Handles a failed poll load: it runs onComplete, then shows the error text on the presenter's
 * listener if one is attached.
 */
package app.poll;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PollsFailedHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function0<Unit> onComplete;
    public final PollPresenter presenter;

    public PollsFailedHandler(Function0<Unit> onComplete, PollPresenter presenter) {
        super(1);
        @SuppressWarnings("unchecked")
        Function0<Unit> cast = (Function0<Unit>) onComplete;
        this.onComplete = cast;
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(String error) {
        // onComplete runs before the listener check, so it runs even with no listener attached.
        onComplete.invoke();
        PollListener listener = this.presenter.listener;
        if (listener != null) {
            listener.showError(error);
        }
        return Unit.INSTANCE;
    }
}
