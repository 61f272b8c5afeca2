/*
 * Fetches accounts for a request code and reports either the account list or an error message
 * through callbacks.
 */
package app.evravia;

import app.model.Account;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public interface AccountsLoader {
    void loadAccounts(int requestCode, Function1<? super List<Account>, Unit> onSuccess, Function1<? super String, Unit> onError);
}
