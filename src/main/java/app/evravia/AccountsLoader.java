package app.evravia;

import app.model.Account;

import functions.Function1;

import java.util.List;

import lang.Unit;

public interface AccountsLoader {
    /**
     * Results arrive through onSuccess or onError instead of a return value. An implementation may
     * call neither.
     */
    void loadAccounts(int requestCode, Function1<? super List<Account>, Unit> onSuccess, Function1<? super String, Unit> onError);
}
