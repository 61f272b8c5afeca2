package accounts;

import app.model.Account;

import java.util.List;

/**
 * Replaces the stored list with a fetched one and republishes it, with no indicator changes.
 */
public final class AccountsUpdateHandler extends qi.i_2 implements pi.l_2 {
    public final AccountsPresenter presenter;

    public AccountsUpdateHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Object invoke(Object obj) {
        List<Account> list = (List<Account>) obj;
        a4.f_2.m(list, "accounts");

        AccountsPresenter p = presenter;
        p.accounts = list;
        p.publishAccounts();

        return ei.k_2.a;
    }
}
