/*
 * Holds the accounts screen state and turns the current account list into two sorted groups for
 * the view. Loader callbacks assign accounts and then call publishAccounts, which splits the list
 * by status, orders each part through sortAccounts according to sortOption, and hands both parts
 * to the view as result bundles. Every view call is skipped while view is null, so with no view
 * attached the lists are only computed.
 */
package accounts;

import androidx.core.os.BundleKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import app.core.EventSorter;
import app.core.OrderComparator;
import app.model.Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AccountsPresenter {
    public final AccountsLoader loader;
    public final Navigator navigator;
    public AccountsView view;

    public boolean includeProcessed;
    public int eventId;
    public String eventTitle;

    public int sortOption;
    public List<Account> accounts;

    public AccountsPresenter(Navigator navigator, AccountsLoader loader) {
        this.navigator = navigator;
        this.loader = loader;
        // Defaults: event id -1 until one is set, empty title and list, and sortOption 0, which
        // sorts by timestamp.
        this.eventId = -1;
        this.eventTitle = "";
        this.accounts = CollectionsKt.emptyList();
        this.includeProcessed = true;
    }

    public void publishAccounts() {
        Iterable iterable = accounts;
        Collection arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();

        while (true) {
            boolean hasNext = iterator.hasNext();
            boolean flag = true;
            if (!hasNext) {
                break;
            }
            Object element = iterator.next();
            Integer status = ((Account) element).status;
            // Only a status of exactly 0 counts as active; a null status falls into the processed
            // group. Example: statuses 0, null, 1, 0 give two active and two processed accounts.
            if (status == null || status != 0) {
                flag = false;
            }
            if (flag) {
                arrayList.add(element);
            }
        }

        List activeAccounts = sortAccounts((List) arrayList);

        Iterable iterable1 = accounts;
        Collection arrayList1 = new ArrayList();
        for (Object element : iterable1) {
            Integer status = ((Account) element).status;
            if (status == null || status != 0) {
                arrayList1.add(element);
            }
        }

        List processedAccounts = sortAccounts((List) arrayList1);

        // With no active accounts the empty state is shown and no newAccounts result is sent, so a
        // listener keeps whatever it last received; the processed result below is sent in both
        // cases.
        if (activeAccounts.isEmpty()) {
            AccountsView view = this.view;
            if (view != null) {
                view.showEmptyState();
            }
        } else {
            AccountsView view = this.view;
            if (view != null) {
                view.showContent();
            }

            AccountsView view1 = this.view;
            if (view1 != null) {
                // Accounts go out as an array under fixed string keys, which a receiving listener
                // has to match exactly.
                view1.publishResult("newAccountsRequestKey",
                        BundleKt.bundleOf(new Pair[]{
                                new Pair("newAccounts", activeAccounts.toArray(new Account[0]))
                        }));
            }
        }

        AccountsView view2 = this.view;
        if (view2 != null) {
            view2.publishResult("processedAccountsRequestKey",
                    BundleKt.bundleOf(new Pair[]{
                            new Pair("processedAccounts", processedAccounts.toArray(new Account[0]))
                    }));
        }
    }

    /**
     * Orders a list by sortOption: 0 sorts by timestamp, 3 by title, and 1 and 2 group by status
     * first; any other value throws. Called from publishAccounts, the active group is all status 0
     * and the processed group has none, so option 1 becomes a plain timestamp sort for the active
     * group and neither option moves anything into the pending step for the processed group.
     */
    public final List<Account> sortAccounts(List<Account> accounts) {
        switch (sortOption) {
            case 1:
                // new accounts (status 0) sorted first, then status 1, then all the others
                List<Account> temp1 = CollectionsKt.toMutableList(accounts);
                List<Account> pending1 = new ArrayList<>();
                List<Account> processed1 = new ArrayList<>();

                Iterator<Account> it1 = temp1.iterator();
                while (it1.hasNext()) {
                    Account account = it1.next();
                    if (account.status != null && account.status == 0) pending1.add(account);
                }
                // removeAll drops every element equal to one already picked, so only other
                // statuses remain. Example: A with status 2, B with status 1 and C with a null
                // status, in that order, come out as B, A, C.
                temp1.removeAll(pending1);

                it1 = temp1.iterator();
                while (it1.hasNext()) {
                    Account account = it1.next();
                    if (account.status != null && account.status == 1) processed1.add(account);
                }
                temp1.removeAll(processed1);

                return CollectionsKt.plus(
                        CollectionsKt.plus(EventSorter.sortByTimestamp(pending1), processed1),
                        temp1
                );

            case 2:
                // new accounts (status 0) sorted first, then the others ordered with OrderComparator
                List<Account> temp2 = CollectionsKt.toMutableList(accounts);
                List<Account> pending2 = new ArrayList<>();

                Iterator<Account> it2 = temp2.iterator();
                while (it2.hasNext()) {
                    Account account = it2.next();
                    if (account.status != null && account.status == 0) pending2.add(account);
                }
                temp2.removeAll(pending2);

                // The non-pending accounts are sorted with OrderComparator and then reversed,
                // which gives that comparator's descending order.
                List<Account> othersSorted = CollectionsKt.reversed(CollectionsKt.sortedWith(temp2, new OrderComparator<>()));

                return CollectionsKt.plus(EventSorter.sortByTimestamp(pending2), othersSorted);

            case 3:
                return EventSorter.sortByTitle(accounts);

            case 0:
                return EventSorter.sortByTimestamp(accounts);

            default:
                throw new IllegalStateException("Unknown sorting option");
        }
    }


}
