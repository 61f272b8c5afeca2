/*
 * Wraps a String callback for use with a FuelError: the error's message is passed on, never as
 * null.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageCallbackSeven extends Lambda implements Function1 {
   public final Function1<String, Unit> callback;

   public ErrorMessageCallbackSeven(Function1<? super String, Unit> callback) {
      super(1);
      this.callback = (Function1<String, Unit>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      com.github.kittinunf.fuel.core.FuelError error = (com.github.kittinunf.fuel.core.FuelError) o;
      String message = error.getMessage();
      // A null message is replaced by the empty string, so the callback always receives a non-null
      // String.
      this.callback.invoke(message == null ? "" : message);
      return Unit.INSTANCE;
   }
}
