package eventmenu;

import app.model.Event;

import ei.k_2;

import pi.l_2;

public interface EventsFeed {

   /**
    * Delivers each event to onEvent and errors to onFailure.
    */
   void observeEvents(l_2<? super Event, k_2> onEvent, l_2<? super String, k_2> onFailure);
}
