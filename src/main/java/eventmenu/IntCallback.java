/*
 * Adapts an untyped Kotlin Function1 call to the wrapped Integer callback: it reads the argument
 * as a Number, converts it with intValue, passes it on and returns Unit.
 */
package eventmenu;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class IntCallback extends Lambda implements Function1 {

   public final Function1<Integer, Unit> callback;


   public IntCallback(Function1<? super Integer, Unit> callback) {
      super(1);
      this.callback = (Function1<Integer, Unit>) callback;
   }

   @Override
   public final Object invoke(Object o) {
      int value = ((Number) o).intValue();
      this.callback.invoke(value);
      return Unit.INSTANCE;
   }
}
