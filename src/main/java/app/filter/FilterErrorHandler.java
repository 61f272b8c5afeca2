/*
 * A two-argument Kotlin function that takes a message and an error code, hides the presenter's
 * progress indicator and then shows the error on its view. Each step is skipped when the presenter
 * has no view.
 */
package app.filter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class FilterErrorHandler extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final FilterPresenter presenter;

    public FilterErrorHandler(FilterPresenter presenter) {
        super(2);
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(Object msg, Object code) {
        // The casts throw ClassCastException if the arguments are not a String and an Integer;
        // null arguments pass through.
        String message = (String) msg;
        Integer errCode = (Integer) code;
        FilterView view = this.presenter.view;
        if (view != null) {
            // The view is looked up again before showError, as it may be gone after hideProgress.
            view.hideProgress();
        }

        view = this.presenter.view;
        if (view != null) {
            view.showError(message, errCode);
        }

        return Unit.INSTANCE;
    }
}
