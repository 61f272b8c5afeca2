package app.events4;

import pi.Function0;
import qi.Lambda;

/**
 * Reads the holder's a field lazily, so later writes to it are seen. The value must be an
 * Exception or the cast fails.
 */
public final class ExceptionProviderAlt extends Lambda implements Function0 {
   public final qi.w_2 holder;

   public ExceptionProviderAlt(qi.w_2 holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Exception invoke() {
      return (Exception)this.holder.a;
   }
}
