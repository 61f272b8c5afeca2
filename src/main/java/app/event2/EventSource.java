/*
 * Read side of the event screen: loading an event, registering it as active, observing its
 * attachments, refreshing, and removing the observers. Results and errors arrive through
 * callbacks.
 */
package app.event2;

import app.model.Attachments;
import app.model.Event;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface EventSource {
   void loadEvents(Integer value, Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onFailure);

   void setActiveEvent(Event event);

   void observeEvents(Function1<? super Attachments, Unit> onSuccess, Function1<? super String, Unit> onFailure);

   void refresh();

   void unobserve();
}
