package app.evravia;

import android.os.Bundle;

import app.model.Account;

import java.util.List;

/**
 * Callers check the presenter's view for null before each call, since it may be detached.
 */
public interface AccountsView {
    void showProgress();

    void showError(String errorMessage);

    void hideLoading();

    void showEmptyState();

    void hideEmptyState();

    void openAccount(String accountId, Bundle arguments);

    void showAccounts(List<Account> accounts);

    void closeScreen();

    void finishLoading();
}
