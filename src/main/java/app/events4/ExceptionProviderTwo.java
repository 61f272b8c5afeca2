/*
 * Reads the shared ObjectRef at call time, not at construction, and returns its element as an
 * Exception.
 */
package app.events4;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExceptionProviderTwo extends Lambda implements Function0 {
   public final ObjectRef holder;

   public ExceptionProviderTwo(ObjectRef holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Exception invoke() {
      // A null element gives null; any other non-Exception type throws ClassCastException.
      return (Exception) this.holder.element;
   }
}
