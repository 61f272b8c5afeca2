package app.filter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Filter;

/**
 * Forwards a loaded Filter to the view; a missing view is skipped.
 */
public final class FilterResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final FilterPresenter presenter;

    public FilterResultHandler(FilterPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(Object result) {
        Filter filter = (Filter) result;
        FilterView view = this.presenter.view;
        if (view != null) {
            // hideProgress runs just before the result, and the view is read again since it may
            // have detached.
            view.hideProgress();
        }

        view = this.presenter.view;
        if (view != null) {
            view.showResults(filter);
        }

        return Unit.INSTANCE;
    }
}
