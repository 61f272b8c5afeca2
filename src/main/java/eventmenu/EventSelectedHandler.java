/*
 * Runs for an event the presenter's repository delivers. It stores the event on the presenter and
 * tells the listener the event was opened, then selected. It then requests news for the event's
 * id; TabChangedHandler takes the result, and NoOpStringCallback discards any failure message.
 */
package eventmenu;

import app.model.Event;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class EventSelectedHandler extends Lambda implements Function1 {

   public final EventsPresenter presenter;


   public EventSelectedHandler(EventsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object o) {
       Event event = (Event) o;
       this.presenter.event = event;
       EventsListener listener = this.presenter.listener;
       if (listener != null) {
           listener.onEventOpened(event);
       }

       EventsListener listener1 = this.presenter.listener;
       if (listener1 != null) {
           listener1.onEventSelected(event);
       }

       EventsPresenter presenter = this.presenter;
       int eventId = event.eventId;

       presenter.repository.loadNews(eventId, new TabChangedHandler(presenter), NoOpStringCallback.instance);
       return Unit.INSTANCE;
   }
}
