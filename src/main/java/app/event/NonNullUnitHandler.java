package app.event;

import ei.Unit;
import qi.Lambda;
import pi.Function1;

/**
 * Success callback that ignores the loaded value, for callers that only need the refresh.
 */
public final class NonNullUnitHandler extends Lambda implements Function1 {
    public static final NonNullUnitHandler INSTANCE = new NonNullUnitHandler();

    public NonNullUnitHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
