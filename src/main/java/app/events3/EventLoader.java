/*
 * Loads events with two filter flags and a page number. It reports completion through onComplete
 * and failure through onError with a message.
 */
package app.events3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public interface EventLoader {
    void loadEvents(
            boolean publicOnly,
            boolean upcomingOnly,
            int page,
            Function0<Unit> onComplete,
            Function1<? super String, Unit> onError
    );
}
