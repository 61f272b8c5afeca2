package app.events4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Expects an s5.s_2 rather than a plain Exception and passes only its message, which may be null.
 */
public final class ErrorMessageCallbackFive extends Lambda implements Function1 {
   public final Function1<String, Unit> callback;

   public ErrorMessageCallbackFive(Function1<? super String, Unit> callback) {
      super(1);
      this.callback = (Function1<String, Unit>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      s5.s_2 error = (s5.s_2) o;
      this.callback.invoke(error.getMessage());
      return Unit.INSTANCE;
   }
}
