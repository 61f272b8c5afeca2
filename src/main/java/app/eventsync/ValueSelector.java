/*
 * A two-argument function that drops the key and returns the value, mapping a key-value pair to
 * its value.
 */
package app.eventsync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

/**
 * Select value event from key-value collection.
 */
public final class ValueSelector extends Lambda
        implements Function2 {

    public static final ValueSelector INSTANCE;

    @Override
    public final Object invoke(Object key, Object value) {
        String keyNotNull = (String) key;
        String valueNotNull = (String) value;
        // Both arguments must be non-null Strings; the key is checked even though it is otherwise
        // ignored.
        Intrinsics.checkNotNullParameter(keyNotNull, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(valueNotNull, "value");
        return valueNotNull;
    }

    public ValueSelector() {
        super(2);
    }

    static {
        INSTANCE = new ValueSelector();
    }
}
