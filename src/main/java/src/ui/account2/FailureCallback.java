package ui.account2;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Passes a failure message, cast to String, on to the wrapped callback.
 */
public final class FailureCallback extends i_2 implements l_2 {

   public final l_2<String, k_2> callback;


   public FailureCallback(l_2<? super String, k_2> callback) {
      super(1);
      this.callback = (l_2<String, k_2>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      String message = (String) o;
      this.callback.invoke(message);
      return k_2.a;
   }
}
