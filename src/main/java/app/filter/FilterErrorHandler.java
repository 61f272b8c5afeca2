package app.filter;

/**
 * Sends the error message and optional code to the view, if attached.
 */
public final class FilterErrorHandler extends qi.i_2 implements pi.p_2 {
    public final FilterPresenter presenter;

    public FilterErrorHandler(FilterPresenter presenter) {
        super(2);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object msg, Object code) {
        String message = (String) msg;
        Integer errCode = (Integer) code;
        FilterView view = this.presenter.view;
        if (view != null) {
            // The view is looked up again before showError, as it may be gone after showProgress.
            view.showProgress();
        }

        view = this.presenter.view;
        if (view != null) {
            view.showError(message, errCode);
        }

        return ei.k_2.a;
    }
}
