package eventmenu;

import app.model.Event;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Notifies the listener that the event was opened and selected, then loads its news count.
 */
public final class EventSelectedHandler extends i_2 implements l_2 {

   public final EventsPresenter presenter;


   public EventSelectedHandler(EventsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object o) {
       Event event = (Event) o;
       EventsListener listener = this.presenter.listener;
       if (listener != null) {
           listener.onEventOpened(event);
       }

       EventsListener listener1 = this.presenter.listener;
       if (listener1 != null) {
           listener1.onEventSelected(event);
       }

       EventsPresenter presenter = this.presenter;
       int eventId = event.id;
       // News loading failures are ignored, so the tab count simply stays unchanged.
       presenter.repository.loadNews(eventId, new TabChangedHandler(presenter), NoOpStringCallback.instance);
       return k_2.a;
   }
}
