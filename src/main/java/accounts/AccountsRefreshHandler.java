/*
 * Success callback that ignores the list it receives and starts a new fetchAccounts for the
 * presenter's current event id, sending the result to AccountsUpdateHandler and any error to
 * ErrorReporter.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Account;

import java.util.List;

public final class AccountsRefreshHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AccountsPresenter presenter;

    public AccountsRefreshHandler(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Unit invoke(Object obj) {
        List<Account> list = (List<Account>) obj;
        Intrinsics.checkNotNullParameter(list, "it");

        AccountsPresenter p = presenter;
        // Read when the callback runs, so a later change to eventId is picked up; before any id is
        // set this is -1.
        int eventId = p.eventId;

        p.loader.fetchAccounts(
                eventId,
                new AccountsUpdateHandler(p),
                new ErrorReporter(p)
        );

        return Unit.INSTANCE;
    }
}
