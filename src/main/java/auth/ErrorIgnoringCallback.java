/*
 * Shared singleton for error callback slots; it accepts any argument, null included, and returns
 * Unit without any side effect.
 */
package auth;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ErrorIgnoringCallback extends Lambda implements Function1 {
   public static final ErrorIgnoringCallback INSTANCE = new ErrorIgnoringCallback();

   public ErrorIgnoringCallback() {
      super(1);
   }

   // Ошибка намеренно игнорируется
   @Override
   public final Object invoke(Object error) {
      return Unit.INSTANCE;
   }
}
