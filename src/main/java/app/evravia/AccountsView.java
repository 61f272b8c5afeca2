/*
 * Display operations the presenter drives: progress and refresh indicators, messages, the
 * keyboard, the search field and account lists.
 */
package app.evravia;

import android.os.Bundle;

import app.model.Account;

import java.util.List;

public interface AccountsView {
    void showProgress();

    void showMessage(String errorMessage);

    void hideProgress();

    void hideKeyboard();

    void stopRefreshing();

    void sendResult(String key, Bundle arguments);

    void showAccounts(List<Account> accounts);

    void clearSearch();

    void startRefreshing();
}
