/*
 * A do-nothing callback: invoke casts its argument to Question, ignores it and returns Unit, and
 * INSTANCE is one shared object for reuse.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.model.Question;

public final class ResultDiscardLambda extends Lambda implements Function1 {
   public static final ResultDiscardLambda INSTANCE = new ResultDiscardLambda();

   public ResultDiscardLambda() {
      super(1);
   }

   @Override
   public final Object invoke(Object p1) {
      Question it = (Question)p1;
      return Unit.INSTANCE;
   }
}
