/*
 * Failure callback created by EventsPresenter.observeEvents. It passes the error message to the
 * presenter listener's showToast, does nothing while no listener is set, and returns Unit.
 */
package eventmenu;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class MessageHandler extends Lambda implements Function1 {

   public final EventsPresenter presenter;


   public MessageHandler(EventsPresenter presenter) {
      super(1);
      this.presenter = presenter;
   }

   @Override
   public final Object invoke(Object o)
   {
      String message = (String) o;
      EventsListener listener = this.presenter.listener;
      if (listener != null) {
         listener.showToast(message);
      }

      return Unit.INSTANCE;
   }
}
