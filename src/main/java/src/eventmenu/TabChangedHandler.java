package eventmenu;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Sends the loaded count to the listener as the tab count.
 */
public final class TabChangedHandler extends i_2 implements l_2 {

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
       return k_2.a;
   }
}
