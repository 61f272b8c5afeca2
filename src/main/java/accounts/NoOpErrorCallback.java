package accounts;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * NoOpErrorCallback – accepts a String error parameter and returns Unit.
 * Implemented as a no-op lambda.
 */
public final class NoOpErrorCallback extends Lambda implements Function1 {
        public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback();

        public NoOpErrorCallback() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            // The cast still fails on a non-string value even though the value is otherwise
            // ignored.
            String unused = (String) obj; // Cast the object to String
            return kotlin.Unit.INSTANCE;
        }
    }
