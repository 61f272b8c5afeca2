/*
 * A shared, stateless String callback that returns Unit whatever it receives; EventSelectedHandler
 * passes it as the loadNews failure callback.
 */
package eventmenu;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NoOpStringCallback extends Lambda implements Function1 {

   public static final NoOpStringCallback instance = new NoOpStringCallback();


   public NoOpStringCallback() {
      super(1);
   }

   // The message is ignored
   @Override
   public final Object invoke(Object o) {
      return Unit.INSTANCE;
   }
}
