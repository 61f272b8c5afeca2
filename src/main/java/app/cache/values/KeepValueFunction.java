/*
 * Merge function that ignores the key and returns the new value unchanged; its shared INSTANCE is
 * the default merge that Request installs.
 */
package app.cache.values;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class KeepValueFunction extends Lambda implements Function2 {
    public static final KeepValueFunction INSTANCE;

    @Override
    public final Object invoke(Object key, Object value) {
        return value;
    }

    public KeepValueFunction() {
        super(2);
    }

    static {
        INSTANCE = new KeepValueFunction();
    }
}
