/*
 * Success callback for a refresh: it hides the refreshing indicator, stores the received list
 * unchanged as the presenter's accounts, and calls publishAccounts, which sorts and sends the two
 * status groups.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Account;

import java.util.List;

public final class RefreshSuccessHandler extends Lambda implements Function1 {
    public final AccountsPresenter presenter;

    public RefreshSuccessHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Object invoke(Object obj) {
        List<Account> accounts = (List<Account>) obj;
        Intrinsics.checkNotNullParameter(accounts, "accounts");

        // stop refresh indicator
        AccountsView view = presenter.view;
        if (view != null) {
            view.hideRefreshing();
        }

        AccountsPresenter p = presenter;
        List<Account> toSort = accounts;
        // The old list is replaced rather than merged, so accounts missing from the response drop
        // off the screen.
        p.accounts = toSort;
        p.publishAccounts();

        return Unit.INSTANCE;
    }
}
