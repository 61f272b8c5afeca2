package app.events4;

import pi.Function0;
import qi.Lambda;

/**
 * Returns the holder's current a value, which must be an Exception.
 */
public final class ExceptionProviderThree extends Lambda implements Function0 {
   public final qi.w_2 holder;

   public ExceptionProviderThree(qi.w_2 holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Exception invoke() {
      return (Exception)this.holder.a;
   }
}
