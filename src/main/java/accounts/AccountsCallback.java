/*
 * Adapts the response handed back by the accounts request into a plain list for a success
 * function. It unwraps the accounts field and replaces null with an empty list, so the wrapped
 * callback never receives null.
 */
package accounts;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Account;
import app.model.AccountsRequest;

import java.util.List;

public final class AccountsCallback extends Lambda implements Function1 {
    public final Function1<List<Account>, Unit> onSuccess;

    public AccountsCallback(Function1<? super List<Account>, Unit> function1) {
        super(1);
        this.onSuccess = (Function1<List<Account>, Unit>) (Function1) function1;
    }

    @Override
    public final Object invoke(Object obj) {
        AccountsRequest it = (AccountsRequest) obj;
        // A null response throws here, before the wrapped callback runs.
        Intrinsics.checkNotNullParameter(it, "it");
        Function1 onSuccess = this.onSuccess;
        List accounts = it.accounts;
        if (accounts == null) {
            accounts = CollectionsKt.emptyList();
        }
        onSuccess.invoke(accounts);
        return Unit.INSTANCE;
    }
}
