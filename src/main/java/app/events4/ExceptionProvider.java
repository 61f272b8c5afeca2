package app.events4;

import pi.Function0;
import qi.Lambda;

/**
 * Returns whatever the holder's a field holds at call time, not at construction. The cast fails if
 * that value is not an Exception.
 */
public final class ExceptionProvider extends Lambda implements Function0 {
   public final qi.w_2 holder;

   public ExceptionProvider(qi.w_2 holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Exception invoke() {
      return (Exception)this.holder.a;
   }
}
