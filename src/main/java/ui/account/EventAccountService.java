/*
 * Talks to the event server over HTTP for the account screen. Each method reads the stored auth
 * token and copies it onto the shared EventRepository. It then builds a GET path with the event,
 * account and optional section ids. The request goes through Fuel with a Gson-based converter and
 * a handler object that carries the caller's two callbacks. fetchEventAccount delivers the user
 * and check-ins, and setAccountVisit delivers a message string. With no stored token, neither
 * method sends a request or calls any callback.
 */
package ui.account;

import app.dialogs.AppUtil;
import app.eventsync.ApiClient;
import app.events4.ConfirmResponseConverter;
import app.events4.EventDataRequestHandler2;
import app.events4.EventRepository;
import app.events4.EventSyncWithCallbacks;
import app.events4.GenericResponseConverter;
import app.model.AccountRequest;
import app.model.User;

import kotlin.Unit;

import com.sylatia.youevents.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

/* library names under a wrong package (Fuel's FuelManager.get and DeserializableKt.response are used):
import http.HttpClients;
import http.HttpExecutor;
*/
import com.github.kittinunf.fuel.core.Request;

import java.util.List;

import com.google.gson.Gson;

/**
 * Provides access to the event account API.
 * */
public final class EventAccountService implements AccountApi {

    /**
     * The activity serves only as the context for reading the stored token.
     */
    public final MainActivity activity;

    public EventAccountService(final MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void fetchEventAccount(int event, Integer section, int account,
                                   Function2<? super User, ? super List<String>, Unit> onComplete,
                                   Function1<? super String, Unit> onFailure) {

        // The default is null, so a missing token skips the whole request below.
        String auth = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);

        if (auth != null){
            final EventRepository repo = EventRepository.Companion.getInstance();
            // The token is set on the shared repository first, and the path below reads it back
            // through getAuthToken.
            repo.authtoken = auth;

            // passes the loaded user and its check-ins on
            Function1<? super AccountRequest, Unit> handler = (Function1<AccountRequest, Unit>) it -> {
                Intrinsics.checkNotNullParameter(it, "it");
                User usr = it.user;
                // A response without a user calls neither callback, so the caller gets no answer.
                if (usr != null) {
                    onComplete.invoke(usr, (List<String>) it.checkIns);
                }
                return Unit.INSTANCE;
            };

            // passes the error message on
            Function1 errHandler = (Function1<String, Unit>) message -> {
                onFailure.invoke(message);
                return Unit.INSTANCE;
            };

            String account_req_host;

            // The section pair is left out entirely when section is null. Event 5, section 2 and
            // account 7 give GetEventAccount?authtoken=<token>&eventId=5&sectionId=2&accountId=7;
            // without the section, the sectionId pair is absent.
            if (section == null) {
                account_req_host =
                        "GetEventAccount?authtoken=" +
                                repo.getAuthToken() + "&eventId=" + event + "&accountId=" + account;
            } else {
                account_req_host = "GetEventAccount?authtoken="
                        + repo.getAuthToken()
                        + "&eventId=" + event
                        + "&sectionId=" + section
                        + "&accountId=" + account;
            }

            final ApiClient apiClient = ApiClient.Companion.getInstance();

            // The full URL is baseUrl plus the path. newRequest passes on only the null parameter
            // list and ignores the mask and marker.
            Request req = newRequest(apiClient.createClient(),
                                                        apiClient.baseUrl + account_req_host,
                                                        null,
                                                        2,
                                                        null);

            Gson jsonParser = new Gson();

            // Built with the client, the relative path and both wrapped callbacks. It is the
            // handler Fuel reports the parsed response to.
            EventDataRequestHandler2 eventDataRequestHandler2
                    = new EventDataRequestHandler2(apiClient, account_req_host, handler, errHandler);

            GenericResponseConverter resConv = new GenericResponseConverter(jsonParser);

            // Starts the request asynchronously: Fuel parses the body with the converter and hands
            // the outcome to the handler object, so the callbacks run after this method has
            // returned.
            com.github.kittinunf.fuel.core.DeserializableKt.response(req, resConv, eventDataRequestHandler2);

        }
    }

    @Override
    public void setAccountVisit(int event, Integer section, int account,
                                 Function1<? super String, Unit> onComplete,
                                 Function1<? super String, Unit> onFailure) {

        String auth = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);

        if (auth != null){
            final EventRepository repo = EventRepository.Companion.getInstance();
            repo.authtoken = auth;

            // passes the confirmation message on
            Function1 handler = (Function1<String, Unit>) message -> {
                onComplete.invoke(message);
                return Unit.INSTANCE;
            };

            // passes the error message on
            Function1 errHandler = (Function1<String, Unit>) message -> {
                onFailure.invoke(message);
                return Unit.INSTANCE;
            };

            // Unlike the fetch path, sectionId goes after accountId. Event 5, account 7 and
            // section 2 give SetAccountVisit?authtoken=<token>&eventId=5&accountId=7&sectionId=2.
            String visit_req_host =
                    "SetAccountVisit?authtoken=" +
                    repo.getAuthToken() + "&eventId=" + event + "&accountId=" + account;

            if (section != null) {
                visit_req_host += "&sectionId=" + section;
            }

            final ApiClient apiClient = ApiClient.Companion.getInstance();

            Request req = newRequest(apiClient.createClient(),
                    apiClient.baseUrl + visit_req_host,
                    null,
                    2,
                    null);

            Gson jsonParser = new Gson();

            // The confirm converter and this handler replace the fetch pair, so the reply reaches
            // onComplete as a string.
            EventSyncWithCallbacks eventSync = new EventSyncWithCallbacks(apiClient,visit_req_host, handler,errHandler);
            ConfirmResponseConverter resConv = new ConfirmResponseConverter(jsonParser);

            com.github.kittinunf.fuel.core.DeserializableKt.response(req, resConv, eventSync);

        }

    }

    /**
     * Fuel's GET of url on the client; parameters, mask and marker are the arguments of Fuel's
     * get$default call (mask 2: no query parameters beyond those in url).
     */
    private static Request newRequest(com.github.kittinunf.fuel.core.FuelManager client, String url,
                                      List<kotlin.Pair<String, Object>> parameters, int mask, Object marker) {
        // FuelManager.get only builds the request; nothing is sent until response is called on it.
        return client.get(url, parameters);
    }
}
