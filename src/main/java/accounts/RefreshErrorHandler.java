package accounts;

/**
 * Ends a pull to refresh and shows why it failed.
 */
public final class RefreshErrorHandler extends qi.i_2 implements pi.l_2 {
    public final AccountsPresenter presenter;

    public RefreshErrorHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Object invoke(Object obj) {
        String message = (String) obj;

        // stop refresh indicator
        AccountsView view = presenter.view;
        if (view != null) {
            view.hideRefreshing();
        }

        AccountsView view2 = presenter.view;
        if (view2 != null) {
            view2.showError(message);
        }
        return ei.k_2.a;
    }
}
