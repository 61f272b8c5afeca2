/*
 * Hides the loading indicator on the presenter's listener, read at call time; a null listener
 * makes the call a no-op that still returns Unit.
 */
package app.poll;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideLoadingAction extends Lambda<Unit> implements Function0<Unit> {
    public HideLoadingAction(PollPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
    public final PollPresenter presenter;
    @Override
    public Unit invoke() {
        PollListener listener = presenter.listener;
        if (listener != null) {
            listener.hideLoading();
        }
        return Unit.INSTANCE;
    }
}
