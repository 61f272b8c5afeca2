package accounts;

/**
 * Takes an error string and does nothing with it.
 */
public final class NoOpStringHandler extends qi.i_2 implements pi.l_2 {
        public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();
        public NoOpStringHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            String s = (String) obj;
            return ei.k_2.a;
        }
    }
