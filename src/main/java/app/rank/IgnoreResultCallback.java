/*
 * One-argument callback that discards its result and returns Unit; RankRefreshCallback uses its
 * shared instance as the success handler of the event reload.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResultCallback extends Lambda implements Function1 {
   public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

   @Override
   public final Object invoke(Object it) {
      return Unit.INSTANCE;
   }

   public IgnoreResultCallback() {
      super(1);
   }
}
