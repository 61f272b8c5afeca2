/*
 * Shared stateless function for string callbacks whose value is ignored; use INSTANCE. A
 * non-String argument still throws ClassCastException at the cast, while null passes through.
 */
package accounts;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NoOpStringHandler extends Lambda<Unit> implements Function1<Object, Unit> {
        public static final NoOpStringHandler INSTANCE = new NoOpStringHandler();
        public NoOpStringHandler() {
            super(1);
        }

        @Override
        public final Unit invoke(Object obj) {
            String s = (String) obj;
            return Unit.INSTANCE;
        }
    }
