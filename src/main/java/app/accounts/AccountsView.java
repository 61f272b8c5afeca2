package app.accounts;

import app.model.Account;

import java.util.List;

/**
 * Display side for accounts: an item list, error text and a count.
 */
public interface AccountsView {

    void showItems(List<Account> items);
    int getCount();
    void showError(String text);
}
