/*
 * Handles a successful account load for the presenter. It first runs the supplied callback to end
 * the progress or refresh indicator, then keeps only the active accounts and sorts them with
 * EventSorter.sortByTitle. It stores the result in the presenter and shows it filtered by the
 * current search query.
 */
package app.evravia;

import app.core.EventSorter;
import app.model.Account;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ActiveAccountsFilter extends Lambda implements Function1 {
    public final Function0<Unit> refreshCallback;
    public final AccountsPresenter presenter;


    public ActiveAccountsFilter(Function0<Unit> refreshCallback, AccountsPresenter presenter) {
        super(1);
        this.refreshCallback = refreshCallback;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object accounts) {
        List accountList = (List) accounts;
        // Runs before any filtering, so the indicator stops no matter what the list holds.
        refreshCallback.invoke();
        Iterable source = (Iterable) accountList;

        Collection activeAccounts = new ArrayList();
        Iterator iterator = source.iterator();

        while (true) {
            while (iterator.hasNext()) {
                Object element = iterator.next();
                Account account = (Account) element;
                Integer status = account.status;
                int isActive;
                // Only a status of exactly 1 counts as active, and null or any other value drops
                // the account, so statuses 1, null, 2, 1 keep two accounts.
                if (status == null || status.intValue() != 1) {
                    isActive = 0;
                } else {
                    isActive = 1;
                }

                if (isActive != 0) {
                    activeAccounts.add(element);
                }
            }

            accountList = EventSorter.sortByTitle((List) activeAccounts);

            // The stored list is not search-filtered, so a later change to the query can filter it
            // again without reloading.
            presenter.accounts = accountList;
            AccountsView view = presenter.view;
            if (view != null) {
                view.showAccounts(presenter.filterAccounts(presenter.accounts, presenter.searchQuery));
            }

            return Unit.INSTANCE;
        }
    }
}
