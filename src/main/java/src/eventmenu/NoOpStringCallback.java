package eventmenu;

import ei.k_2;

import pi.l_2;

import qi.i_2;

/**
 * Shared callback that ignores failure messages.
 */
public final class NoOpStringCallback extends i_2 implements l_2 {

   public static final NoOpStringCallback instance = new NoOpStringCallback();


   public NoOpStringCallback() {
      super(1);
   }

   // The message is ignored
   @Override
   public final Object invoke(Object o) {
      return k_2.a;
   }
}
