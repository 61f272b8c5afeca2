/*
 * Shared callback that discards a message; the refresh in createMeeting uses it as the failure
 * handler of the event re-fetch.
 */
package app.events5;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class IgnoreStringA extends Lambda<Unit> implements Function1<String, Unit> {
    public static final IgnoreStringA INSTANCE = new IgnoreStringA();

    public IgnoreStringA() {
        super(1);
    }

    @Override // Function1
    public final Unit invoke(String it) {
        return Unit.INSTANCE;
    }
}
