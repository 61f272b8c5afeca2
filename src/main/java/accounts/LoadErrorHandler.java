/*
 * Failure callback for the first accounts load: it leaves the loading indicator hidden and then
 * shows the error message on the view, skipping each step while the view is null.
 */
package accounts;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class LoadErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AccountsPresenter presenter;

    public LoadErrorHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Unit invoke(Object obj) {
        String err = (String) obj;

        AccountsPresenter p = presenter;
        // reset loading indicators
        AccountsView view = p.view;
        if (view != null) {
            view.showLoading();
        }
        AccountsView view2 = p.view;
        if (view2 != null) {
            // As in AccountsLoadedHandler, the show-then-hide pair ends with the indicator hidden
            // before the error appears.
            view2.hideLoading();
        }

        AccountsView view3 = p.view;
        if (view3 != null) {
            view3.showError(err);
        }
        return Unit.INSTANCE;
    }
}
