/*
 * Success callback for a refetch: it stores the received list as the presenter's accounts and
 * calls publishAccounts. Unlike the other success handlers, it touches neither the loading
 * indicator nor the refreshing indicator.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Account;

import java.util.List;

public final class AccountsUpdateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AccountsPresenter presenter;

    public AccountsUpdateHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Unit invoke(Object obj) {
        List<Account> list = (List<Account>) obj;
        Intrinsics.checkNotNullParameter(list, "accounts");

        AccountsPresenter p = presenter;
        p.accounts = list;
        p.publishAccounts();

        return Unit.INSTANCE;
    }
}
