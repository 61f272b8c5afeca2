/*
 * Data access contract where each method reports either a result or an error message through the
 * pair of callbacks passed to it.
 */
package app.eventmember;

import app.model.Event;
import app.model.ChatData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface EventSource {

    void fetchEvent(int eventId, Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> onError);

    void fetchUser(Function1<? super Event, Unit> onSuccess, Function1<? super String, Unit> onError);
}
