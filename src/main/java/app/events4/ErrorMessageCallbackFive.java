package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Expects a FuelError rather than a plain Exception and passes only its message, which may be null.
 */
public final class ErrorMessageCallbackFive extends Lambda implements Function1 {
   public final Function1<String, Unit> callback;

   public ErrorMessageCallbackFive(Function1<? super String, Unit> callback) {
      super(1);
      this.callback = (Function1<String, Unit>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      com.github.kittinunf.fuel.core.FuelError error = (com.github.kittinunf.fuel.core.FuelError) o;
      this.callback.invoke(error.getMessage());
      return Unit.INSTANCE;
   }
}
