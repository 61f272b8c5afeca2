/*
 * Loads accounts for the signed-in user. It reads the stored auth token from preferences, then
 * asks the repository for that token to fetch the accounts list, with the callbacks wrapped in
 * OnAccountsLoaded and OnAccountsError.
 */
package app.evravia;

import app.dialogs.AppUtil;
import app.events4.EventRepository;
import app.model.Account;

import com.sylatia.youevents.MainActivity;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public final class TokenAccountsLoader implements AccountsLoader {
    public final MainActivity activity;

    public TokenAccountsLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadAccounts(int requestCode, Function1<? super List<Account>, Unit> onSuccess, Function1<? super String, Unit> onError) {
        final String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        // Without a stored token the method returns without calling either callback.
        if (token != null) {
            EventRepository.Companion.forToken(token).fetchAccountsList(
                requestCode,
                new OnAccountsLoaded(onSuccess),
                new OnAccountsError(onError)
            );
        }
    }
}
