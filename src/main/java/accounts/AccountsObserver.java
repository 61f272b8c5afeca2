/*
 * Observer that AccountsRepository.refreshAccounts attaches to the chat connection's connected
 * flag; every non-null value it receives starts fetchAccounts with the stored id and callbacks, so
 * each connection change causes a new fetch.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class AccountsObserver implements androidx.lifecycle.Observer<Object> {
    public final AccountsRepository repository;
    /**
     * Holds the event id that refreshAccounts passes in.
     */
    public final int page;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public AccountsObserver(AccountsRepository repository, int page, Function1 success, Function1 failure) {
        this.repository = repository;
        this.page = page;
        this.onSuccess = success;
        this.onFailure = failure;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean connected = (Boolean) obj;
        Intrinsics.checkNotNullParameter(this.repository, "this$0");
        Intrinsics.checkNotNullParameter(this.onSuccess, "$success");
        Intrinsics.checkNotNullParameter(this.onFailure, "$failure");
        // Both true and false start the fetch; only null is skipped.
        if (connected != null) {
            this.repository.fetchAccounts(this.page, this.onSuccess, this.onFailure);
        }
    }
}
