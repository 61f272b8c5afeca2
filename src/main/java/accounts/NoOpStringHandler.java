package accounts;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Takes an error string and does nothing with it.
 */
public final class NoOpStringHandler extends Lambda implements Function1 {
        public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();
        public NoOpStringHandler() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            String s = (String) obj;
            return Unit.INSTANCE;
        }
    }
