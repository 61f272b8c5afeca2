/*
 * Function reference bound to a MaterialsFragment that forwards a Boolean visibility flag to its
 * setBottomBarEnabled.
 */
package app.event2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BottomBarToggleFn2 extends FunctionReferenceImpl implements Function1 {
   @Override
   public final Object invoke(Object value) {
      boolean visible = (Boolean) value;
      ((MaterialsFragment)this.receiver).setBottomBarEnabled(visible);
      return Unit.INSTANCE;
   }

   public BottomBarToggleFn2(Object fragment) {
      // The name and signature strings only describe the reference; the overridden invoke decides
      // what is called.
      super(1, fragment, MaterialsFragment.class, "activatedBottomBar", "activatedBottomBar(Z)V", 0);
   }
}
