package accounts;

import app.model.Account;
import app.model.Event;

import java.util.List;

/**
 * Loads accounts and event details for one event and reports results through callbacks.
 */
public interface AccountsLoader {
    void fetchAccounts(int eventId,
                       pi.l_2<? super List<Account>, ei.k_2> success,
                       pi.l_2<? super String, ei.k_2> failure);

    void refreshAccounts(int eventId,
                         pi.l_2<? super List<Account>, ei.k_2> success,
                         pi.l_2<? super String, ei.k_2> failure);

    void fetchEvent(int eventId, pi.l_2<? super Event, ei.k_2> success);

    /**
     * Ends the session held by the loader.
     */
    void logout();
}
