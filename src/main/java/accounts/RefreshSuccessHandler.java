package accounts;

import app.model.Account;

import java.util.List;

/**
 * Ends a pull to refresh and publishes the new list.
 */
public final class RefreshSuccessHandler extends qi.i_2 implements pi.l_2 {
    public final AccountsPresenter presenter;

    public RefreshSuccessHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Object invoke(Object obj) {
        List<Account> accounts = (List<Account>) obj;
        a4.f_2.m(accounts, "accounts");

        // stop refresh indicator
        AccountsView view = presenter.view;
        if (view != null) {
            view.hideRefreshing();
        }

        AccountsPresenter p = presenter;
        List<Account> toSort = accounts;
        // Replaces the whole list; publishAccounts splits and sorts it.
        p.accounts = toSort;
        p.publishAccounts();

        return ei.k_2.a;
    }
}
