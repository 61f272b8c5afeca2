/*
 * Routes the sections filter screens and event actions through one MainActivity. showBlocks and
 * showLocations map model items to FilterItem rows and push a FilterItemsFragment onto the back
 * stack through openFilter, and onReset pops it. The list and event methods each read the stored
 * auth token first and do nothing without one, then work through the token-scoped repositories.
 * submitRequest uploads a request body as a POST and hands the parsed response to
 * RequestErrorHandler.
 */
package app.filters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.chat2.CallbackObserver;
import app.core.NotificationHelper;
import app.eventactions.EventActions;
import app.eventlist.ListRepository;
import app.events4.EventRepository;
import app.events4.RequestErrorHandler;
import app.events4.ResponseParser;
import app.events4.StockEventRepository;
import app.eventsync.ApiClient;
import app.eventsync.FragmentHelpers;
import app.eventsync.UploadProgressReporter;
import app.model.Block;
import app.model.Event;
import app.model.Location;

import kotlin.collections.CollectionsKt;

import com.sylatia.youevents.MainActivity;
import com.sylatia.youevents.R;

import kotlin.jvm.internal.Intrinsics;

import events.EventDetailObserver;

import app.filteritems.FilterItem;

import app.filter2.FilterItemsFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.github.kittinunf.fuel.core.Body;
import com.github.kittinunf.fuel.core.DeserializableKt;
import com.github.kittinunf.fuel.core.Method;
import com.github.kittinunf.fuel.core.Request;

import kotlin.jvm.internal.Ref;

import com.google.gson.Gson;


import app.dialogs.AppUtil;

import strings.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SectionsRouter implements FilterView, EventActions, ListRepository {
    public final MainActivity activity;

    /**
     * Observes stock events only once the token's EventRepository already holds event data;
     * otherwise neither callback is ever invoked. Results are bound to owner, so observation stops
     * with that lifecycle.
     */
    @Override
    public void loadItems(final Function2 onComplete, final Function1 onError) {
        MainActivity a = activity;
        String token = AppUtil.readPreference(a, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            EventRepository repository = EventRepository.companion.forToken(token);
            Event value = (Event) repository.eventsData.getValue();
            if (value != null) {
                StockEventRepository stockRepository = StockEventRepository.builder.forToken(token);
                stockRepository.getEvents().observe(owner, new CallbackObserver(onComplete, onError, 2));
            }
        }
    }


    /**
     * Observes the event data with the activity as lifecycle owner, passing the callbacks to
     * EventDetailObserver in positive, negative order.
     */
    @Override
    public void observeLoginState(final Function1 negativeCallback, final Function1 positiveCallback) {
        MainActivity a = activity;
        String token = AppUtil.readPreference(a, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            EventRepository repository = EventRepository.companion.forToken(token);
            repository.eventsData.observe(a, new EventDetailObserver(positiveCallback, negativeCallback, 1));
        }
    }

    @Override
    public void showBlocks(List blocks, List selectedBlockIds) {

        Intrinsics.checkNotNullParameter(blocks, "blocks");
        // The list is sized to the input when it is a collection, or to 10 otherwise, then filled
        // with one row per block carrying its id, name and color.
        ArrayList filterItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(blocks, 10));
        for (Block it : (Iterable<Block>) blocks) {
            Intrinsics.checkNotNullParameter(it, "block");
            filterItems.add(new FilterItem(it.id, it.name, it.color));
        }
        openFilter(FilterItemsFragment.Companion.newInstance(filterItems, selectedBlockIds, false, true));
    }

    @Override
    public void showLocations(List locations, List selectedLocationIds) {
        Intrinsics.checkNotNullParameter(locations, "locations");
        // Location rows have no color, so the third FilterItem argument is null.
        ArrayList filterItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(locations, 10));
        for (Location it : (Iterable<Location>) locations) {
            Intrinsics.checkNotNullParameter(it, "location");
            filterItems.add(new FilterItem(it.id, it.name, null));
        }
        openFilter(FilterItemsFragment.Companion.newInstance(filterItems, selectedLocationIds, true, false));
    }

    /**
     * The query path carries a name made from the body's hashCode, the event id and the
     * repository's auth token, and it is appended to the client's baseUrl for the POST upload.
     */
    @Override
    public void submitRequest(int eventId, Body addPicRequest, Function0 cleanup, Function1 onEventUpdated) {


        MainActivity a = activity;
        String token = AppUtil.readPreference(a, "context", "auth_data", 0, "auth_token", null);
        if (token != null) {
            StockEventRepository stockEventRepository = StockEventRepository.builder.forToken(token);
            String addMsgQueryUrl = new StringBuilder("AddPicture?name=")
                    .append(addPicRequest.hashCode())
                    .append("&eventId=")
                    .append(eventId)
                    .append("&authtoken=")
                    .append(stockEventRepository.getAuthToken())
                    .toString();
            ApiClient apiClient = ApiClient.HOLDER.getInstance();
            if (StringUtils.contains(addMsgQueryUrl, "AddMessage", false)) {
                NotificationHelper notificationHelper = NotificationHelper.INSTANCE;
                Long l = addPicRequest.getLength();
                Intrinsics.checkNotNull(l);
                notificationHelper.startNotification((int) l.longValue());
            }
            // Passed to UploadProgressReporter together with the path so the reporter can track
            // progress across callbacks.
            Ref.LongRef attachmentFragment = new Ref.LongRef();
            Request request = apiClient.createClient().upload(apiClient.baseUrl + addMsgQueryUrl, Method.POST, null);
            request.body(addPicRequest);
            Request progressRequest = request.requestProgress(new UploadProgressReporter(addMsgQueryUrl, attachmentFragment, null, null));

            // Receives cleanup, the repository and the event id, and reports results to
            // onEventUpdated.
            RequestErrorHandler requestErrorHandler = new RequestErrorHandler(cleanup, stockEventRepository, eventId, onEventUpdated);
            Gson jsonParser = new Gson();
            DeserializableKt.response(progressRequest, new ResponseParser(jsonParser), requestErrorHandler);

        }

    }

    /**
     * The back stack name and the added container fragment let onReset's popBackStack undo this
     * transaction, and the four slide animations cover entering and popping.
     */
    public void openFilter(Fragment fragment) {
        FragmentTransaction beginTransaction = FragmentHelpers.createTransaction(activity.getSupportFragmentManager(), R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_pop_in_right, R.anim.slide_pop_out_left);
        beginTransaction.add(R.id.fragmentContainer, fragment);
        beginTransaction.addToBackStack("sectionsFilter");
        beginTransaction.commit();
    }

    /** What loadItems binds its results to: the activity, or the screen that shows them. */
    public final LifecycleOwner owner;

    /**
     * The activity is also the lifecycle owner for loadItems.
     */
    public SectionsRouter(MainActivity activity) {
        this(activity, activity);
    }

    public SectionsRouter(MainActivity activity, LifecycleOwner owner) {
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public void onReset() {
        // Pops the latest back stack entry, which is the filter fragment added by openFilter.
        activity.getSupportFragmentManager().popBackStack();
    }
}
