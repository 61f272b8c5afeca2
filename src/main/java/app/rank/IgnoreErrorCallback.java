/*
 * One-argument callback that ignores its argument and returns Unit; RankRefreshCallback passes its
 * shared instance as the error handler of the event reload.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorCallback extends Lambda implements Function1 {
   public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();

   public IgnoreErrorCallback() {
      super(1);
   }

   @Override
   public final Object invoke(Object it) {
      return Unit.INSTANCE;
   }
}
