package app.events4;

import pi.Function0;
import qi.Lambda;

/**
 * Reads the holder's a field when invoked. The cast fails if it holds something other than an
 * Exception.
 */
public final class ExceptionProviderTwo extends Lambda implements Function0 {
   public final qi.w_2 holder;

   public ExceptionProviderTwo(qi.w_2 holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Exception invoke() {
      return (Exception)this.holder.a;
   }
}
