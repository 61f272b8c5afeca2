package accounts;

/**
 * NoOpErrorCallback – accepts a String error parameter and returns Unit.
 * Implemented as a no-op lambda.
 */
public final class NoOpErrorCallback extends qi.i_2 implements pi.l_2 {
        public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback();

        public NoOpErrorCallback() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            // The cast still fails on a non-string value even though the value is otherwise
            // ignored.
            String unused = (String) obj; // Cast the object to String
            return ei.k_2.a;
        }
    }
