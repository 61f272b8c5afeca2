package eventmenu;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Converts any Number result to an int before passing it to the callback.
 */
public final class IntCallback extends i_2 implements l_2 {

   public final l_2<Integer, k_2> callback;


   public IntCallback(l_2<? super Integer, k_2> callback) {
      super(1);
      this.callback = (l_2<Integer, k_2>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      int value = ((Number) o).intValue();
      this.callback.invoke(value);
      return k_2.a;
   }
}
