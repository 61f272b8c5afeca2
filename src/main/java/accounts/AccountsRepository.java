/*
 * Implements AccountsLoader on top of the activity. Each fetch first reads the stored auth token
 * and does nothing without one, so neither callback fires. fetchAccounts and fetchEvent call the
 * event repository with that token and wrap the callbacks so that responses are unwrapped.
 * refreshAccounts instead waits on the chat connection's connected flag, and logout detaches those
 * observers and disconnects.
 */
package accounts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.sylatia.youevents.MainActivity;

import app.events4.ChatConnection;
import app.events4.EventRepository;
import app.model.Account;
import app.model.Event;
import app.dialogs.AppUtil;

import java.util.List;

public final class AccountsRepository implements AccountsLoader {
    public final MainActivity activity;

    public AccountsRepository(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchAccounts(int eventId,
            Function1<? super List<Account>, Unit> success,
            Function1<? super String, Unit> failure) {
        String stringPref = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (stringPref != null) {
            EventRepository.Companion.getInstance(stringPref)
                    .fetchAccountsList(eventId, new AccountsCallback(success), new ErrorCallback(failure));
        }
    }

    @Override
    public void refreshAccounts(int eventId,
            Function1<? super List<Account>, Unit> success,
            Function1<? super String, Unit> failure) {
        Intrinsics.checkNotNullParameter(failure, "failure");
        if (AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null) != null) {
            // Each call adds another observer tied to the activity's lifecycle, so after repeated
            // refreshes every connection change runs several fetches until logout removes them.
            ChatConnection.Companion.getInstance().connected.observe(this.activity, new AccountsObserver(this, eventId, success, failure));
        }
    }


    @Override
    public void fetchEvent(int eventId, Function1<? super Event, Unit> success) {
        String stringPref = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (stringPref != null) {
            EventRepository.Companion.getInstance(stringPref)
                    .fetchUserEvent(eventId, new EventCallback(success), NoOpErrorCallback.INSTANCE);
        }
    }

    @Override
    public void logout() {
        // Observers are removed before disconnecting, so any change to the connected flag caused
        // by the disconnect cannot start a fetch.
        ChatConnection.Companion.getInstance().connected.removeObservers(this.activity);
        ChatConnection.Companion.getInstance().disconnect();
    }
}
