/*
 * Function reference bound to a MaterialsFragment that unboxes a Boolean and passes it to that
 * fragment's setBottomBarEnabled.
 */
package app.event2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BottomBarToggleFn extends FunctionReferenceImpl implements Function1 {
   @Override
   public final Object invoke(Object value) {
      boolean toolbarVisible = (Boolean) value;
      ((MaterialsFragment)this.receiver).setBottomBarEnabled(toolbarVisible);
      return Unit.INSTANCE;
   }

   public BottomBarToggleFn(Object fragment) {
      // The name and signature strings are the reference's reflective metadata; they do not change
      // what invoke calls.
      super(1, fragment, MaterialsFragment.class, "activatedBottomBar", "activatedBottomBar(Z)V", 0);
   }
}
