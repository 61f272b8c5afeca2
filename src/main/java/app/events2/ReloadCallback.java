/*
 * Zero-argument callback that asks the presenter's view, when one is attached, to show its
 * no-events state.
 */
package app.events2;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ReloadCallback extends Lambda implements Function0 {
    public final EventPresenter presenter;

    @Override // Function0
    public final Object invoke() {
        EventView eventView = this.presenter.view;
        if (eventView != null) {
            eventView.showNoEvents();
        }
        return Unit.INSTANCE;
    }

    public ReloadCallback(EventPresenter eventPresenter) {
        super(0);
        this.presenter = eventPresenter;
    }
}
