/*
 * Sends an AccountResolve GET request for an event, an account and a new status, using the auth
 * token stored in the activity's preferences. The token is first written to the shared
 * EventRepository, and the query is built from its getAuthtoken. The statusReason parameter is
 * added only when a reason is given. ResponseParser parses the reply for AccountResolveHandler,
 * which receives the callbacks wrapped in SuccessCallback and FailureCallback. With no stored
 * token, nothing is sent and neither callback runs.
 */
package ui.account2;

import android.net.Uri;

import com.google.gson.Gson;
import app.dialogs.AppUtil;

import com.sylatia.youevents.MainActivity;

import kotlin.Unit;

import app.eventsync.ApiClient;

import java.util.Objects;

import app.events4.ResponseParser;
import app.events4.AccountResolveHandler;
import app.events4.EventRepository;

import kotlin.jvm.functions.Function1;

/* minified Fuel names, replaced by Request / FuelManager.get / DeserializableKt.response below:
import s5.b0_2;
import s5.f0;
*/

public final class AccountResolverImpl implements AccountResolver
{
    public final MainActivity activity;

    @Override
    public final void resolveAccount(int eventId, int accountId, int newStatus, String newStatusReason, Function1<? super String, Unit> onSuccess, Function1<? super String, Unit> onFailure)
    {
        String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (token != null)
        {
            EventRepository repository = EventRepository.Companion.getInstance();
            Objects.requireNonNull(repository);
            // The repository's token is overwritten here, and getAuthtoken then reads it back for
            // the query.
            repository.authtoken = token;
            SuccessCallback successCallback = new SuccessCallback(onSuccess);
            FailureCallback failureCallback = new FailureCallback(onFailure);
            String path;
            // Example: eventId 4, accountId 9, status 3 and a null reason give
            // AccountResolve?authtoken=T&eventId=4&accountId=9&status=3, where T is the token. A
            // reason of a b adds &statusReason=a%20b.
            if (newStatusReason == null)
            {
                path = new StringBuilder("AccountResolve?authtoken=").append(repository.getAuthtoken()).append("&eventId=")
                        .append(eventId).append("&accountId=").append(accountId).append("&status=").append(newStatus).toString();
            }
            else
            {
                // The reason is URL encoded, so characters such as & or spaces stay within the
                // statusReason value.
                path = new StringBuilder("AccountResolve?authtoken=").append(repository.getAuthtoken()).append("&eventId=")
                        .append(eventId).append("&accountId=").append(accountId).append("&status=").append(newStatus)
                        .append("&statusReason=").append(Uri.encode(newStatusReason)).toString();
            }
            ApiClient client = ApiClient.Companion.getInstance();
            com.github.kittinunf.fuel.core.Request request = client.getManager().get(client.baseUrl + path,
                    null);
            AccountResolveHandler handler = new AccountResolveHandler(client, path, successCallback, failureCallback);
            Gson parser = new Gson();
            com.github.kittinunf.fuel.core.DeserializableKt.response(request, new ResponseParser(parser), handler);
        }
    }

    public AccountResolverImpl(MainActivity activity)
    {
        this.activity = activity;
    }
}
