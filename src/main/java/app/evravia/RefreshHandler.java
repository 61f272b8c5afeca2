/*
 * Ends a pull to refresh, on success and on error, by stopping the refresh indicator on the
 * presenter's view; the view is read at invoke time and skipped when null.
 */
package app.evravia;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RefreshHandler extends Lambda implements Function0 {

    public final AccountsPresenter presenter;

    public RefreshHandler(AccountsPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        AccountsView view = presenter.view;
        if (view != null) {
            view.stopRefreshing();
        }

        return Unit.INSTANCE;
    }
}
