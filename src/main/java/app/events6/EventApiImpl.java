/*
 * Builds GET endpoint strings for the event API and sends them through the shared ApiClient, with
 * Gson-backed decoders parsing the responses. Both methods first read the stored auth token from
 * preferences and copy it into the EventRepository singleton, whose getter then supplies the token
 * for the query string. Results reach the caller through wrapper lambdas handed to request
 * handlers. When no token is stored, neither method sends a request or calls any callback.
 */
package app.events6;

import android.net.Uri;

import com.google.gson.Gson;
import app.dialogs.AppUtil;
import app.events4.EventDataRequestHandler;
import app.events4.EventRepository;
import app.events4.EventRequestFallbackHandler;
import app.events4.GroupResponseDecoder;
import app.events4.GenericResponseConverter;
import app.eventsync.ApiClient;
import app.model.User;

import com.sylatia.youevents.MainActivity;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.github.kittinunf.fuel.core.DeserializableKt;

public final class EventApiImpl implements EventApi {
    public final MainActivity activity;

    @Override
    public final void loadVisitStats(int eventId, Integer sectionId, Function2<? super Integer, ? super Integer, Unit> callback) {
        var contextPrefs = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        var authToken = contextPrefs;
        // Without a stored token the method returns quietly, so the caller's callback is never
        // invoked.
        if (authToken != null) {
            var eventRepository = EventRepository.Companion.getInstance();
            // The token is written to the shared repository before the endpoint is built because
            // the query reads it back through getAuthtoken().
            eventRepository.authtoken = authToken;

            // The wrapper fires the callback only when both stats numbers are non-null.
            var callbackWrapper = new VisitStatsWrapper(callback);
            var endpoint = "GetVisitStat?authtoken=" + eventRepository.getAuthtoken() + "&eventId=" + eventId;
            // sectionId is optional. With eventId 5 and sectionId 2 the endpoint becomes
            // "GetVisitStat?authtoken=...&eventId=5&sectionId=2".
            if (sectionId != null) {
                endpoint = endpoint + "&sectionId=" + sectionId;
            }

            var clientHolder = ApiClient.HOLDER.getInstance();
            var httpExecutor = clientHolder.createClient().get(clientHolder.baseUrl + endpoint, null);
            var handler = new EventRequestFallbackHandler(clientHolder, endpoint, callbackWrapper);
            var parser = new Gson();
            // Fuel's response helper runs the request, GroupResponseDecoder parses the body, and
            // the handler receives the client, the endpoint and the wrapped callback.
            DeserializableKt.response(httpExecutor, new GroupResponseDecoder(parser), handler);
        }
    }

    @Override
    public final void loadEventAccount(int eventId, Integer sectionId, String encryptedJson, Function2<? super User, ? super List<String>, Unit> callback, Function1<? super String, Unit> onError) {
        var contextPrefs = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
        var authToken = contextPrefs;
        if (authToken != null) {
            var eventRepository = EventRepository.Companion.getInstance();
            eventRepository.authtoken = authToken;

            var successWrapper = new AccountWrapper(callback);
            // Unlike the stats call, failures here reach the caller's onError through
            // ErrorWrapper.
            var errorWrapper = new ErrorWrapper(onError);
            String endpoint;

            // The branches differ only in the sectionId parameter. encryptedJson always comes last
            // and is URI-encoded, so characters such as & or = in a scanned code cannot split the
            // query. For example, eventId 5 with no section gives
            // "GetEventAccount?authtoken=...&eventId=5&encryptedJson=<encoded code>".
            if (sectionId == null) {
                endpoint = "GetEventAccount?authtoken=" + eventRepository.getAuthtoken() + "&eventId=" + eventId + "&encryptedJson=" + Uri.encode(encryptedJson);
            } else {
                endpoint = "GetEventAccount?authtoken=" + eventRepository.getAuthtoken() + "&eventId=" + eventId + "&sectionId=" + sectionId + "&encryptedJson=" + Uri.encode(encryptedJson);
            }

            var clientHolder = ApiClient.HOLDER.getInstance();
            var httpExecutor = clientHolder.createClient().get(clientHolder.baseUrl + endpoint, null);
            var handler = new EventDataRequestHandler(clientHolder, endpoint, successWrapper, errorWrapper);
            var parser = new Gson();
            DeserializableKt.response(httpExecutor, new GenericResponseConverter(parser), handler);
        }
    }

    public EventApiImpl(MainActivity activity) {
        this.activity = activity;
    }
}
