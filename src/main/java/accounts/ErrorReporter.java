package accounts;

/**
 * Shows a fetch error without touching loading or refresh indicators.
 */
public final class ErrorReporter extends qi.i_2 implements pi.l_2 {
    public final AccountsPresenter presenter;

    public ErrorReporter(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Object invoke(Object obj) {
        String message = (String) obj;

        AccountsView view = presenter.view;
        if (view != null) {
            view.showError(message);
        }
        return ei.k_2.a;
    }
}
