/*
 * Success callback for an accounts load on an AccountsPresenter: it settles the loading indicator,
 * then stores the received list unchanged as the presenter's accounts and calls publishAccounts,
 * which splits and sorts it.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Account;

import java.util.List;

public final class AccountsLoadedHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AccountsPresenter presenter;

    public AccountsLoadedHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Unit invoke(Object obj) {
        List<Account> accounts = (List<Account>) obj;
        Intrinsics.checkNotNullParameter(accounts, "accounts");

        // restore loading state
        AccountsView view = presenter.view;
        if (view != null) {
            // Calling showLoading and then hideLoading at once leaves the indicator hidden; only
            // the final hide decides the end state.
            view.showLoading();
        }
        AccountsView view2 = presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }

        AccountsPresenter p = presenter;
        List<Account> sorted = accounts;
        p.accounts = sorted;
        p.publishAccounts();

        return Unit.INSTANCE;
    }
}
