/*
 * Success callback for the loadNews call started by EventSelectedHandler. It reads the delivered
 * Number as an int and passes it to the presenter listener's onTabSelected, skipping the call
 * while no listener is set.
 */
package eventmenu;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TabChangedHandler extends Lambda implements Function1 {

   public final EventsPresenter presenter;


   public TabChangedHandler(EventsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object o) {
       int count = ((Number) o).intValue();
       EventsListener listener = this.presenter.listener;
       if (listener != null) {
           listener.onTabSelected(count);
       }
       return Unit.INSTANCE;
   }
}
