/*
 * Supplies the retry action passed with the error confirmation dialog. When run, it calls
 * showContent on the presenter's view as read at invocation time, not when the handler was
 * created.
 */
package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Retry action for the confirmation dialog: scanning resumes; nothing is reloaded.
 */
public final class ReloadHandler extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        var view = presenter.view;
        if (view != null) {
            view.showContent();
        }
        return Unit.INSTANCE;
    }

    public final EventPresenter presenter;

    public ReloadHandler(EventPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
