package eventmenu;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Shows a message to the listener as a toast.
 */
public final class MessageHandler extends i_2 implements l_2 {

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

      return k_2.a;
   }
}
