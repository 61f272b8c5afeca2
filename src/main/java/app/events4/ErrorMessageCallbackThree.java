/*
 * Wraps a String callback so it can be handed an exception: only the exception's message is passed
 * on.
 */
package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageCallbackThree extends Lambda<Unit> implements Function1<Object, Unit> {
   public final Function1<String, Unit> callback;

   public ErrorMessageCallbackThree(Function1<? super String, Unit> callback) {
      super(1);
      this.callback = (Function1<String, Unit>) callback;
   }

   @Override
   public final Unit invoke(Object o) {
      Exception error = (Exception) o;
      // getMessage may return null, and that null reaches the callback unchanged.
      this.callback.invoke(error.getMessage());
      return Unit.INSTANCE;
   }
}
