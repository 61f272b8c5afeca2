/*
 * Implements EventRepository for the booking screens by reading the stored auth token and
 * delegating to shared singletons. The events4 EventRepository serves network calls,
 * ChatRepository and ServerApi serve chats, ChatConnection serves connection state and
 * ProfileRepository serves profile data. Results come back through small Lambda adapters that
 * unwrap reply objects into the caller's success or failure functions. observeBookings and
 * observeEvent register LiveData observers bound to activity; clear() removes them and disconnects
 * the chat, so it should run when those observations end. loadStoredEvent reads a file cache
 * instead of the network.
 */
package app.booking;

import android.content.Context;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.MainApplication;

import com.github.kittinunf.fuse.core.Cache;
import com.github.kittinunf.fuse.core.CacheBuilder;
import com.github.kittinunf.fuse.core.CacheKt;
import com.github.kittinunf.fuse.core.StringDataConvertible;
import com.github.kittinunf.result.Result;
import com.google.gson.Gson;
import app.dialogs.AppUtil;
import app.events4.ChatConnection;
import app.events4.ChatRepository;
import app.events4.ProfileRepository;
import app.events4.ServerApi;
import app.model.ChatData;
import app.model.Event;
import app.model.EventRequest;
import app.model.NeedConfirm;
import app.prefs.PreferenceUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventRepositoryImpl implements EventRepository
{
    /**
     * Used as the Context for preference reads and blockSelfChat, and as the lifecycle owner for
     * every observer registered here.
     */
    public MainActivity activity;
    /**
     * Holds the observer from the latest observeBookings call so clear() can detach it. It stays
     * null until observeBookings runs with a token, and each later call replaces it.
     */
    public BookingObserver bookingObserver;


    public EventRepositoryImpl(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void loadCachedEvent(int eventId,
            final Function1<? super ChatData, Unit> onSuccess,
            final Function1<? super String, Unit> onFailure) {

        // The token comes from the private auth_data preferences. When it is absent, the method
        // returns without calling either callback.
        final String token = app.dialogs.AppUtil.readPreference(activity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            // When blockSelfChat returns true, the call ends here and neither callback fires.
            if (ChatRepository.provider.withToken(token).blockSelfChat(eventId, this.activity)) {
                return;
            }

            // A chat already found for this id is returned at once; the server is asked to create
            // one only on a miss.
            final ChatData cached = ChatRepository.provider.withToken(token).findChatForUser(eventId);
            if (cached == null) {
                // Stores the token on the shared ServerApi auth store before the createChat
                // request is issued.
                ServerApi.authStore.setAuthToken(token);
                ServerApi.instance.createChat((int) eventId,
                        new LoadEventCallback(onFailure, onSuccess),
                        new CacheFailureCallback(onFailure));
            } else {
                onSuccess.invoke(cached);
            }
        }
    }

    @Override
    public void clear() {
        // The profile observer is removed only when the profile holds a token, which matches
        // observeBookings: it sets that token before registering the observer.
        ProfileRepository profileService = ProfileRepository.holder.getInstance();

        // Stop listening for profile data changes.
        final String token = profileService.authToken;
        if (token != null) {
            if (bookingObserver != null) {
                profileService.getProfileData()
                        .removeObserver(bookingObserver);
            }
        }

        // Disconnect the chat connection.
        ChatConnection.Companion.getInstance().connected.removeObservers(activity);
        // removeObservers above drops every observer of connected tied to activity, including any
        // EventResultObserver added by observeEvent, before the connection is closed.
        ChatConnection.Companion.getInstance().disconnect();
    }


    @Override
    public void registerForEvent(final int eventId,
                                 final Function0<Unit> onSuccess,
                                 final Function1<? super String, Unit> onFailure) {

        // Sends cancelEventAccount for this event id. RegisterCallback reports a true SendRequest
        // result through onSuccess and a false one through onFailure with its message.
        // RegisterFailureCallback forwards the second handler's error string.
        final String token = app.dialogs.AppUtil.readPreference(activity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            app.events4.EventRepository.Companion
                    .forToken(token)
                    .cancelEventAccount(eventId,
                            new RegisterCallback(onSuccess,
                            onFailure),
                            new RegisterFailureCallback(onFailure));
        }
    }


    @Override
    public void fetchEvent(int eventId,
                           final Function1<? super Event, Unit> onSuccess,
                           final Function1<? super String, Unit> onFailure) {

        // The caller's functions are wrapped and passed to requestEvent, which reads the token and
        // wraps them again, so a missing token also ends this call without a callback.
        requestEvent(eventId,
                new EventCallback(onSuccess),
                new ErrorCallback(onFailure));
    }


    @Override
    public void observeEvent(int eventId,
                                    final Function1<? super Event, Unit> onSuccess,
                                    final Function1<? super String, Unit> onFailure) {

        final String token = app.dialogs.AppUtil.readPreference(activity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        // Registers a kind-0 EventResultObserver on the chat connection state. Each non-null
        // Boolean it emits, true or false, triggers requestEvent, so one call can deliver the
        // event several times.
        if (token != null) {
            ChatConnection.Companion.getInstance().connected.observe(activity,
                    new EventResultObserver(this, (int) eventId, onSuccess, onFailure, 0));
        }
    }

    @Override
    public void loadStoredEvent(int eventId,
                                final Function1<? super Event, Unit> onSuccess,
                                final Function1<? super String, Unit> onFailure) {

        // The cache is rebuilt from the tempDir preference on every call rather than kept in a
        // field.
        String tempDir = PreferenceUtils.getString(MainApplication.instance, "tempDir");
        Cache<String> cache = CacheKt.build(CacheBuilder.INSTANCE.config(tempDir, new StringDataConvertible(), config -> Unit.INSTANCE));

        // Load from cache.
        // The cache key is built from "UserEvent" and the event id, so each event has its own
        // entry.
        String key = "UserEvent" + eventId;

        // component1 yields the cached string, or null when the lookup failed, so a miss leaves
        // cached null.
        Result<String, Exception> str_json = cache.get(key.replace("eventId=", ""));
        String json = str_json.component1();

        EventRequest cached = null;
        if (json != null) cached = new Gson().fromJson(json, EventRequest.class);

        // Unwrap the data.
        Result<EventRequest, Exception> wrapCached = Result.Companion.of(cached, Exception::new);
        // Result.of wraps a null value as a Failure, so a cache miss ends in onFailure(null), not
        // onSuccess.
        if (wrapCached instanceof Result.Success) {
            EventRequest response = (EventRequest) ((Result.Success) wrapCached).getValue();
            Event data = response.event;
            // A stored reply without an event calls neither callback.
            if (data != null) {
                onSuccess.invoke(data);

                // After the caller is notified, the event is also posted to the shared
                // repository's eventsData so its observers receive the cached copy.
                app.events4.EventRepository repo = app.events4.EventRepository.Companion.getInstance();
                repo.eventsData.postValue(data);
            }
        }

        else if (wrapCached instanceof Result.Failure) {
            onFailure.invoke(null);
        }
    }

    @Override
    public void fetchEventAccess(final int eventId,
                                 final Function1<? super NeedConfirm, Unit> onSuccess,
                                 final Function1<? super String, Unit> onFailure) {

        final String token = app.dialogs.AppUtil.readPreference(activity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            // canCreateAccount runs on the token-bound repository. AccessCallback splits the
            // NeedConfirm reply by its result flag, and AccessFailureCallback forwards error
            // strings.
            app.events4.EventRepository.Companion.forToken(token).canCreateAccount(eventId,
                    new AccessCallback(onSuccess, onFailure),
                    new AccessFailureCallback(onFailure));
        }
    }

    @Override
    public void observeBookings(final int eventId,
                                final List fields,
                                final Function0<Unit> onComplete,
                                final Function2<? super String, ? super Integer, Unit> onError) {

        final String token = AppUtil.readPreference(activity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            // Observe changes in profile data.
            ProfileRepository profile = ProfileRepository.holder.getInstance();
            // The token is written onto the shared profile repository before observing; clear()
            // checks the same field before removing the observer.
            profile.authToken = token;

            // kind 0 makes the observer treat this object as its owner and follow a good profile
            // result with fetchEventAccess.
            bookingObserver = new BookingObserver(onError, this, eventId, fields, token, profile, onComplete, 0);
            profile.getProfileData()
                    .observe(activity, bookingObserver);
        }
    }


    @Override
    public void requestEvent(int userEventId,
                             final Function1<? super Event, Unit> onSuccess,
                             final Function1<? super String, Unit> onFailure) {

        final String token = AppUtil.readPreference(activity, "context", "auth_data", Context.MODE_PRIVATE, "auth_token", null);
        if (token != null) {
            app.events4.EventRepository repo = app.events4.EventRepository.Companion.forToken(token);
            // The returned repository also gets the token on its authtoken field before
            // fetchUserEvent runs.
            repo.authtoken = token;
            // EventResponseCallback turns a successful EventRequest into onSuccess with its event
            // and a failed one into onFailure with its message. RequestFailureCallback forwards
            // error strings.
            repo.fetchUserEvent(userEventId,
                    new EventResponseCallback(onSuccess, onFailure),
                    new RequestFailureCallback(onFailure));
        }
    }
}
