package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Resumes scanning when invoked and does nothing if no view is attached.
 */
public final class RetryHandler extends Lambda implements Function0 {
    public final EventPresenter presenter;

    public RetryHandler(EventPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        var view = presenter.view;
        if (view != null) {
            view.showContent();
        }
        return Unit.INSTANCE;
    }
}
