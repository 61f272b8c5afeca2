/*
 * Contract for event observation, taking an Event callback and a String failure callback.
 */
package eventmenu;

import app.model.Event;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public interface EventsFeed {

   void observeEvents(Function1<? super Event, Unit> onEvent, Function1<? super String, Unit> onFailure);
}
