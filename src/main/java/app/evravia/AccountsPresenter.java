/*
 * Presents a searchable list of active accounts and hands a chosen account to the listener.
 * loadAccounts and refresh both ask the loader with the stored request code. Each wraps a callback
 * that ends the progress or refresh indicator in ActiveAccountsFilter for results and in
 * ErrorMessageHandler for errors. Those handlers write the latest list into accounts, while
 * searchQuery holds the current filter, and every display step reapplies filterAccounts to that
 * pair. The view may be null, so it is checked before each use.
 */
package app.evravia;

import kotlin.collections.CollectionsKt;

import app.model.Account;
import app.model.User;



import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.text.StringsKt;

public final class AccountsPresenter {

    public AccountsView view;
    public final AccountListListener listener;
    public final AccountsLoader loader;
    /**
     * Stays -1 until loadAccounts runs, and refresh reuses whatever value is stored here.
     */
    public int requestCode;

    public Integer requestTag;

    /**
     * Holds the latest active, sorted list from the loader without any search filtering, and
     * starts empty.
     */
    public List<Account> accounts;
    public String searchQuery;
    public boolean loading;


    public AccountsPresenter(AccountListListener listener, AccountsLoader loader) {
        this.listener = listener;
        this.loader = loader;
        this.requestCode = -1;
        this.accounts = (List) (CollectionsKt.emptyList());
        this.searchQuery = "";
    }



    /**
     * Returns the same list object when key is empty. Otherwise it builds a new list of accounts
     * whose user's full name contains key, ignoring case, so key "an" keeps "Anna" but drops
     * "Bob".
     */
    public final List<Account> filterAccounts(final List<Account> filterAccounts, final String key) {
        if (key.length() == 0) {
            return filterAccounts;
        } else {
            // Search by user's full name only (case-insensitive)
            Collection matchingAccounts = new ArrayList();
            Iterable source = filterAccounts;

            Iterator iterator = source.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Account account = (Account) element;
                    boolean matches;
                    User user = account.user;
                    // An account with no user or no full name never matches a non-empty key.
                    String ful_name = (user != null) ? user.fullName : null;

                    matches = (ful_name != null
                        ? StringsKt.contains(ful_name, key, true)
                        : false);


                    if (matches) {
                        matchingAccounts.add(element);
                    }

                }

                return (List) matchingAccounts;
            }
        }
    }


    public final void loadAccounts(int requestCode, Integer requestTag) {
        this.requestCode = requestCode;
        // Kept so that approve can pass it on as the section id.
        this.requestTag = requestTag;


        AccountsView currentView = view;
        if (currentView != null) {
            currentView.showProgress();
        }

        final class HideLoadingCallback extends Lambda implements Function0 {
            HideLoadingCallback() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The view is read when the load finishes, not when it starts, so the call reaches
                // whatever view is attached by then.
                AccountsView activeView = AccountsPresenter.this.view;
                if (activeView != null) {
                    activeView.hideProgress();
                }

                return Unit.INSTANCE;
            }
        }

        // One instance is shared by the success and error handlers, so the progress indicator is
        // hidden on either outcome.
        Function0 hideLoadingCallback = new HideLoadingCallback();
        loader.loadAccounts(
            this.requestCode,
            new ActiveAccountsFilter(hideLoadingCallback, this),
            new ErrorMessageHandler(hideLoadingCallback, this)
        );


    }

    /**
     * Set once an account is tapped, so closing the list then reports no plain close.
     */
    public boolean accountApproved;

    /**
     * Empties the search: the keyboard is hidden, the field cleared and the whole list shown again.
     */
    public final void clearClicked() {
        this.searchQuery = "";
        AccountsView v = view;
        if (v != null) {
            v.hideKeyboard();
        }
        v = view;
        if (v != null) {
            v.clearSearch();
        }
        v = view;
        if (v != null) {
            v.showAccounts(this.accounts);
        }
    }

    /**
     * Pull to refresh: the list loads again and the refresh indicator stops on success and on error.
     */
    public final void refresh() {
        AccountsView v = view;
        if (v != null) {
            v.startRefreshing();
        }
        RefreshHandler refreshHandler = new RefreshHandler(this);
        loader.loadAccounts(this.requestCode, new ActiveAccountsFilter(refreshHandler, this), new ErrorMessageHandler(refreshHandler, this));
    }

    /**
     * A tapped account is taken: the list closes and the account screen opens for it in this event
     * and section.
     */
    public final void approve(int accountId) {
        this.accountApproved = true;
        listener.dismiss();
        // requestCode goes out as the event id, and the possibly null requestTag goes out as the
        // section id.
        listener.openEventAccount(this.requestCode, this.requestTag, accountId);
    }

}
