/*
 * Implements EventSource on top of the shared event repositories and reads the auth token from
 * preferences on every call. Events are loaded through EventRepository, while the stock event and
 * its attachments come from StockEventRepository. Attachment updates and the supportSubscribed
 * flag are LiveData observed with the activity as lifecycle owner. refresh only posts to that
 * flag, and the TokenObserver registered by setActiveEvent answers by fetching the stock event
 * again, so refresh has that effect only after setActiveEvent has run. unobserve removes what
 * observeEvents and setActiveEvent registered.
 */
package app.event2;

import androidx.lifecycle.MutableLiveData;

import app.dialogs.AppUtil;
import app.events4.ChatConnection;
import app.events4.EventRepository;
import app.events4.StockEventRepository;
import app.model.Attachments;
import app.model.Event;
import app.model.EventRequest;
import com.sylatia.youevents.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

public final class EventRepositoryImpl implements EventSource {
   public final MainActivity activity;

   @Override
   public final void refresh() {
      ChatConnection.Companion.getInstance().supportSubscribed.postValue(Boolean.TRUE);
   }

   @Override
   public final void loadEvents(Integer eventId, Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      // With no stored token the method returns without calling either callback, so the caller's
      // progress indicator is left as it is.
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String)null);
      if (token != null) {
         // A null id passes the repository's current cached event at once, on this thread; that
         // value may itself be null.
         if (eventId == null) {
            EventRepository repository = EventRepository.companion.forToken(token);
            Event event = repository.eventsData.getValue();
            onSuccess.invoke(event);
         } else {
            // The third callback passed to fetchUserEvent ignores its argument.
            EventRepository.companion.forToken(token).fetchUserEvent(eventId, new EventLoadCallback(onSuccess, onFailure), NoopStringCallback.INSTANCE);
         }

      }
   }

   @Override
   public final void setActiveEvent(Event event) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String)null);
      if (token != null && event != null) {
         // Fetches the stock data for the event now, then registers an observer that repeats the
         // fetch whenever supportSubscribed later changes.
         StockEventRepository repository = StockEventRepository.builder.withAuthToken(token);
         repository.fetchStockEvent(event.eventId);
         ChatConnection.Companion.getInstance().supportSubscribed.observe(this.activity, new TokenObserver(token, event, 0));
      }

   }

   @Override
   public final void observeEvents(Function1<? super Attachments, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String)null);
      if (token != null) {
         StockEventRepository repository = StockEventRepository.builder.withAuthToken(token);
         // Kind 0 makes ResultObserver read the values as Attachments: a non-null value goes to
         // onSuccess, and null goes to onFailure with a null message.
         repository.getEvents().observe(this.activity, new ResultObserver(onSuccess, onFailure, 0));
      }

   }

   @Override
   public final void unobserve() {
      String token = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", (String)null);
      if (token != null) {
         StockEventRepository.Builder companion = StockEventRepository.builder;
         StockEventRepository repository = companion.withAuthToken(token);
         // The repository's LiveData is fixed, so the observers that observeEvents bound to this
         // activity are removed from it.
         MutableLiveData<Attachments> events = new MutableLiveData<>();
         Objects.requireNonNull(repository);
         repository.getEvents().removeObservers(this.activity);
         // Repeats the removal above; nothing is left of what observeEvents
         // subscribed to.
         companion.withAuthToken(token).getEvents().removeObservers(this.activity);
         // This removes every observer the activity has on supportSubscribed, including the one
         // setActiveEvent added, so refresh no longer triggers fetches.
         ChatConnection.Companion.getInstance().supportSubscribed.removeObservers(this.activity);
      }

   }

   public EventRepositoryImpl(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Turns an EventRequest into one of the two callbacks: on success it passes the request's
    * event, and on failure its message.
    */
   public static final class EventLoadCallback extends Lambda implements Function1 {
      public final Function1<Event, Unit> onSuccess;
      public final Function1<String, Unit> onFailure;

      @Override
      public final Object invoke(Object result) {
         EventRequest it = (EventRequest) result;
         if (it.success) {
            this.onSuccess.invoke(it.event);
         } else {
            this.onFailure.invoke(it.message);
         }

         return Unit.INSTANCE;
      }

      public EventLoadCallback(Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onFailure) {
         super(1);
         // The unchecked casts narrow the wildcard types so that invoke can pass Event and String
         // values directly.
         this.onSuccess = (Function1<Event, Unit>) onSuccess;
         this.onFailure = (Function1<String, Unit>) onFailure;
      }
   }

   public static final class NoopStringCallback extends Lambda implements Function1 {
      /**
       * A shared instance that ignores its argument.
       */
      public static final EventRepositoryImpl.NoopStringCallback INSTANCE = new EventRepositoryImpl.NoopStringCallback();

      @Override
      public final Object invoke(Object it) {
         return Unit.INSTANCE;
      }

      public NoopStringCallback() {
         super(1);
      }
   }
}
