package app.ui;

import app.model.Question;

/**
 * Function of one argument that ignores the given Question and always returns the same shared
 * result object.
 */
public final class ResultDiscardLambda extends qi.i_2 implements pi.l_2 {
   public static final ResultDiscardLambda INSTANCE = new ResultDiscardLambda();

   public ResultDiscardLambda() {
      super(1);
   }

   @Override
   public final Object invoke(Object p1) {
      Question it = (Question)p1;
      return ei.k_2.a;
   }
}
