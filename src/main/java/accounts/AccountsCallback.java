package accounts;

import app.model.Account;
import app.model.AccountsRequest;

import java.util.List;

/**
 * Unwraps the account list from a response and passes it on.
 */
public final class AccountsCallback extends qi.i_2 implements pi.l_2 {
    public final pi.l_2<List<Account>, ei.k_2> onSuccess;

    public AccountsCallback(pi.l_2<? super List<Account>, ei.k_2> function1) {
        super(1);
        this.onSuccess = (pi.l_2<List<Account>, ei.k_2>) (pi.l_2) function1;
    }

    @Override
    public final Object invoke(Object obj) {
        AccountsRequest it = (AccountsRequest) obj;
        a4.f_2.m(it, "it");
        pi.l_2 onSuccess = this.onSuccess;
        List accounts = it.accounts;
        // A missing list is passed on as an empty list, so success never receives null.
        if (accounts == null) {
            accounts = fi.o_2.a;
        }
        onSuccess.invoke(accounts);
        return ei.k_2.a;
    }
}
