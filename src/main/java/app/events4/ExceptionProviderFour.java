package app.events4;

import pi.Function0;
import qi.Lambda;

/**
 * Returns the holder's a field at call time, cast to Exception.
 */
public final class ExceptionProviderFour extends Lambda implements Function0 {
   public final qi.w_2 holder;

   public ExceptionProviderFour(qi.w_2 holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Exception invoke() {
      return (Exception)this.holder.a;
   }
}
