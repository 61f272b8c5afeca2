/*
 * Shows the loading indicator on the presenter's listener as read at call time; with no listener
 * attached the call does nothing and returns Unit.
 */
package app.poll;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingAction extends Lambda<Unit> implements Function0<Unit> {
    public final PollPresenter presenter;

    public ShowLoadingAction(PollPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        PollListener listener = presenter.listener;
        if (listener != null) {
            listener.showLoading();
        }
        return Unit.INSTANCE;
    }
}
