/*
 * Failure callback for a refresh: it hides the refreshing indicator and then shows the message, so
 * the indicator is gone before the error appears, and the stored accounts stay as they were.
 */
package accounts;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RefreshErrorHandler extends Lambda implements Function1 {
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
        return Unit.INSTANCE;
    }
}
