package auth;

/**
 * Single-argument callback used where the error result is not needed.
 */
public final class ErrorIgnoringCallback extends qi.i_2 implements pi.l_2 {
   public static final ErrorIgnoringCallback INSTANCE = new ErrorIgnoringCallback();

   public ErrorIgnoringCallback() {
      super(1);
   }

   // Ошибка намеренно игнорируется
   @Override
   public final Object invoke(Object error) {
      return ei.k_2.a;
   }
}
