/*
 * On each call, returns whatever the shared ObjectRef holds at that moment, cast to Exception.
 */
package app.events4;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExceptionProvider extends Lambda implements Function0 {
   public final ObjectRef holder;

   public ExceptionProvider(ObjectRef holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public final Exception invoke() {
      // A null element returns null; a non-Exception element throws ClassCastException.
      return (Exception)this.holder.element;
   }
}
