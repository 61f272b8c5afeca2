/*
 * Loads event lists for the activity, either from a file cache or by observing the event
 * repository. loadEvents reads two cached JSON responses, parses them with Gson and filters the
 * organization events into upcoming, status-3 or past lists. loadFilteredEvents reads the auth
 * token, wraps the caller's callbacks and attaches one of three observers to the repository's
 * organization events LiveData. refresh ties a repository reload to each change of the chat
 * connection's connected LiveData. Every observer is bound to the activity's lifecycle.
 */
package events;

import app.util.DateParser;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.MainApplication;

import app.dialogs.AppUtil;
import com.github.kittinunf.fuse.core.Cache;
import com.github.kittinunf.fuse.core.CacheBuilder;
import com.github.kittinunf.fuse.core.CacheKt;
import com.github.kittinunf.fuse.core.StringDataConvertible;
import com.github.kittinunf.result.Result;
import kotlin.Unit;
import app.events4.ChatConnection;
import app.events4.EventRepository;
import app.model.Event;
import app.model.EventsRequest;
import app.model.FilterEntity;
import app.model.Helpers;
import app.prefs.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventsLoaderImpl implements EventsLoader {
    /**
     * Serves as the preference context and as the LifecycleOwner for every observe call, so
     * updates reach observers only while the activity is active.
     */
    public MainActivity activity;

    @Override
    public void refresh() {
        String authToken1;


        // Without a stored auth token nothing is registered and no reload happens.
        authToken1 = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);


        String token = authToken1;
        if (token != null) {
            LiveData connected = ChatConnection.Companion.getInstance().connected;
            MainActivity activity2 = this.activity;

            // ChangeObserver with kind 0 reloads EventRepository.forToken(token) on every
            // emission, whether connected turns true or false; each refresh call adds another
            // observer.
            connected.observe(activity2, new ChangeObserver(token, 0));
        }
    }

    @Override
    public void loadEvents(int i, Function1 function1, Function0 function0) {
        EventsRequest organizationEvents;
        EventsRequest userEvents;
        Exception userEventsError;

        String tempDir = PreferenceUtils.getString(MainApplication.Companion, "tempDir");
        // The cache directory comes from the tempDir preference, and the config lambda leaves the
        // builder's settings as they are.
        Cache<String> x0 = CacheKt.build(CacheBuilder.INSTANCE.config(tempDir, new StringDataConvertible(), config -> Unit.INSTANCE));
        Result<String, Exception> organizationEventsResponse = x0.get("OrganizationEvents".replace("eventId=", ""));
        String value = organizationEventsResponse.component1();

        organizationEventsResponse.component2();
        // A missing cache entry leaves organizationEvents null; malformed JSON makes Gson throw
        // here.
        organizationEvents = value != null ? (EventsRequest) new Gson().fromJson(value, EventsRequest.class) : null;

        String tempDir2 = PreferenceUtils.getString(MainApplication.Companion, "tempDir");
        Cache<String> userEventsRequest = CacheKt.build(CacheBuilder.INSTANCE.config(tempDir2, new StringDataConvertible(), config -> Unit.INSTANCE));
        Result<String, Exception> userEventsResponse = userEventsRequest.get("UserEvents".replace("eventId=", ""));
        String eventId = userEventsResponse.component1();
        userEventsResponse.component2();
        // The user events are parsed the same way, but they only act as a gate for case 1.
        userEvents = eventId != null ? (EventsRequest) new Gson().fromJson(eventId, EventsRequest.class) : null;

        // Result.of turns a null value into a Failure built with Exception::new, so an empty cache
        // sends control to function0 below.
        Result<EventsRequest, Exception> organizationEventsResult = Result.Companion.of(organizationEvents, Exception::new);
        Result<EventsRequest, Exception> userEventsResult = Result.Companion.of(userEvents, Exception::new);
        EventsRequest userEventsValue = userEventsResult.component1();
        Exception userEventsError1 = userEventsResult.component2();

        // If i is not 0, 1 or 2, a Success result calls no callback at all.
        if (organizationEventsResult instanceof Result.Success) {
            // 0: upcoming events, 1: events with status 3, 2: past events
            switch (i) {
                case 0: {
                    Iterable iterable = ((EventsRequest) ((Result.Success) organizationEventsResult).getValue()).events;
                    Collection arrayList = new ArrayList();
                    for (Object next : iterable) {
                        String p0 = ((Event) next).endDate;
                        Date date = p0 != null ?
                                DateParser.parse(p0, null, 3) :
                                null;
                        // Only events ending strictly after now count as upcoming, and a null
                        // endDate excludes the event.
                        if (date != null && date.getTime() > AppUtil.currentTimeMillis()) {
                            arrayList.add(next);
                        }
                    }

                    function1.invoke(CollectionsKt.sortedWith(arrayList, new UpcomingDateComparator()));

                    break;
                }
                case 1: {
                    userEventsError = userEventsError1;
                    // The list is built from the organization events; if the cached user events
                    // are a Failure, neither callback is called.
                    if (userEventsError == null) {
                        Iterable iterable = ((EventsRequest) ((Result.Success) organizationEventsResult).getValue()).events;
                        Collection arrayList = new ArrayList();
                        for (Object next : iterable) {
                            if (((Event) next).userEventStatus == 3) {
                                arrayList.add(next);
                            }
                        }

                        // ConfirmedComparator sorts ascending by startDate, whereas
                        // ActiveEventsObserver sorts the same status-3 selection in descending
                        // order.
                        function1.invoke(CollectionsKt.sortedWith(arrayList, new ConfirmedComparator()));

                    }
                    break;
                }

                case 2: {
                    Iterable iterable = ((EventsRequest) ((Result.Success) organizationEventsResult).getValue()).events;
                    Collection arrayList = new ArrayList();
                    for (Object next : iterable) {
                        String p0 = ((Event) next).endDate;
                        Date date;
                        if (p0 != null) {
                            date = DateParser.parse(p0, null, 3);
                        } else {
                            date = null;
                        }
                        if (date != null && date.getTime() < AppUtil.currentTimeMillis()) {
                            arrayList.add(next);
                        }
                    }

                    // Past events are sorted newest startDate first.
                    function1.invoke(CollectionsKt.sortedWith(arrayList, new DescendingEventKeyComparator()));
                    break;
                }
            }

        } else if (organizationEventsResult instanceof Result.Failure) {
            // Failure is reported through function0 without any message or code.
            function0.invoke();
            return;
        }
    }

    @Override
    public void loadFilteredEvents(int viewMode, FilterEntity filter, Function1 function1, Function2 downloadCallback) {
        switch (viewMode) {
            case 0: {
                // The wrappers adapt the typed callbacks to the raw Function1 and Function2 that
                // the observers invoke.
                EventsSuccessCallback eventsSuccessCallback = new EventsSuccessCallback(function1);
                EventsErrorCallback eventsErrorCallback = new EventsErrorCallback(downloadCallback);
                String readPreference;
                readPreference = AppUtil.readPreference(
                        this.activity, "context", "auth_data", 0, "auth_token", null);
                String token = readPreference;
                if (token != null) {
                    // Mode 0 uses the shared repository instance and sets its token directly,
                    // while modes 1 and 2 look the repository up with forToken.
                    EventRepository repository = EventRepository.companion.getInstance();
                    repository.authtoken = token;
                    // filterChanged must be computed before setFilter, because afterwards the
                    // stored filter would equal the new one. Objects.equals treats two null
                    // filters as equal.
                    boolean filterChanged = !java.util.Objects.equals(filter, repository.getFilter());
                    repository.setFilter(filter);
                    LiveData result = repository.getOrganizationEvents();
                    // The events loaded once are loaded again when the filter changes.
                    if (filterChanged) repository.reload();

                    // EventsResultObserver with kind 0 delivers upcoming events in ascending
                    // startDate order, or the message and code on failure.
                    result.observe(this.activity, new EventsResultObserver(eventsSuccessCallback, eventsErrorCallback, 0));
                }
                break;
            }
            case 1: {
                PollsSuccessCallback pollsSuccessCallback = new PollsSuccessCallback(function1);
                PollsErrorCallback pollsErrorCallback = new PollsErrorCallback(downloadCallback);
                String readPreference;
                readPreference = AppUtil.readPreference(
                        this.activity, "context", "auth_data", 0, "auth_token", null);
                String token = readPreference;
                if (token != null) {
                    EventRepository repository = EventRepository.companion.forToken(token);
                    LiveData result = repository.getOrganizationEvents();



                    // ActiveEventsObserver delivers only events with userEventStatus 3, newest
                    // startDate first.
                    result.observe(this.activity, new ActiveEventsObserver(pollsSuccessCallback, pollsErrorCallback));
                }
                break;
            }

            case 2: {
                FilteredSuccessCallback filteredSuccessCallback = new FilteredSuccessCallback(function1);
                FilteredErrorCallback filteredErrorCallback = new FilteredErrorCallback(downloadCallback);
                String readPreference;
                readPreference = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
                String str = readPreference;
                // Without a token no observer is attached and neither callback is ever called.
                if (str != null) {
                    LiveData result = EventRepository.companion.forToken(str).getOrganizationEvents();


                    // EventDetailObserver with kind 0 delivers events whose end date has passed,
                    // newest startDate first.
                    result.observe(this.activity, new EventDetailObserver(filteredSuccessCallback, filteredErrorCallback, 0));
                    break;
                }
                break;
            }
        }
    }

    /**
     * Every method reads preferences from this activity or observes with it, so it must be set.
     */
    public EventsLoaderImpl(MainActivity mainActivity) {
        this.activity = mainActivity;

    }
}
