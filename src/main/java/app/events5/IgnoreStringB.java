/*
 * Shared callback that discards a message, so that a failed event re-fetch in fetchMeetings'
 * refresh has no visible effect.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class IgnoreStringB extends Lambda<Unit> implements Function1<String, Unit> {
    public static final IgnoreStringB INSTANCE = new IgnoreStringB();

    public IgnoreStringB() {
        super(1);
    }

    @Override // Function1
    public final Unit invoke(String it) {
        return Unit.INSTANCE;
    }
}
