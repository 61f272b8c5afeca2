package accounts;

/**
 * Waits for the connection state and then fetches the page of accounts.
 */
public final class AccountsObserver implements androidx.lifecycle.s_2 {
    public final AccountsRepository repository;
    public final int page;
    public final pi.l_2 onSuccess;
    public final pi.l_2 onFailure;

    public AccountsObserver(AccountsRepository repository, int page, pi.l_2 success, pi.l_2 failure) {
        this.repository = repository;
        this.page = page;
        this.onSuccess = success;
        this.onFailure = failure;
    }

    @Override
    public final void a(Object obj) {
        Boolean connected = (Boolean) obj;
        a4.f_2.m(this.repository, "this$0");
        a4.f_2.m(this.onSuccess, "$success");
        a4.f_2.m(this.onFailure, "$failure");
        // Any non-null state, true or false, triggers the fetch; only a null value is ignored.
        if (connected != null) {
            this.repository.fetchAccounts(this.page, this.onSuccess, this.onFailure);
        }
    }
}
