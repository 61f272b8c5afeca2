/*
 * Data contract the presenter calls: each fetch takes an event id and a success function, and all
 * but fetchEvent also take a failure function that receives a message; the shown repository calls
 * neither function when no auth token is stored.
 */
package accounts;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Account;
import app.model.Event;

import java.util.List;

public interface AccountsLoader {
    void fetchAccounts(int eventId,
                       Function1<? super List<Account>, Unit> success,
                       Function1<? super String, Unit> failure);

    void refreshAccounts(int eventId,
                         Function1<? super List<Account>, Unit> success,
                         Function1<? super String, Unit> failure);

    void fetchEvent(int eventId, Function1<? super Event, Unit> success);

    void logout();
}
