package app.accounts;

import app.model.Account;

import java.util.List;

/**
 * Display side for accounts: the list, the event id, and the result key it listens on.
 */
public interface AccountsView {

    void showAccounts(List<Account> items);
    int getEventId();
    void subscribeResults(String requestKey);
}
