/*
 * Adapts the caller's success callback for the repository: it takes the AccountsRequest response,
 * pulls out its account list and passes that list on.
 */
package app.evravia;

import kotlin.collections.CollectionsKt;

import app.model.Account;
import app.model.AccountsRequest;



import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class OnAccountsLoaded extends Lambda implements Function1 {

    final public Function1<List<Account>, Unit> onSuccess;

    public OnAccountsLoaded(Function1<? super List<Account>, Unit> onSuccess) {
        super(1);
        this.onSuccess = (Function1<List<Account>, Unit>) (Function1) onSuccess;
    }

    @Override
    public final Object invoke(Object value) {
        AccountsRequest response = (AccountsRequest) value;
        List accounts = response.accounts;
        // A missing list becomes an empty list, so onSuccess always receives a non-null list.
        if (accounts == null) {
            accounts = (List)(CollectionsKt.emptyList());
        }
        onSuccess.invoke(accounts);
        return Unit.INSTANCE;
    }
}
