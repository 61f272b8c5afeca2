/*
 * Declares the asynchronous event operations used by the webinar screens; each takes an event id
 * and callbacks, with success getting the loaded value or nothing and failure getting a message.
 */
package app.webinar;

import app.model.ChatData;
import app.model.Event;
import app.model.NeedConfirm;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public interface EventApi {

    void fetchEvent(int eventId, Function1<? super ChatData, Unit> success, Function1<? super String, Unit> failure);

    void logout();

    void fetchEventData(int eventId, Function1<? super Event, Unit> success, Function1<? super String, Unit> failure);

    void joinEvent(int eventId, Function0<Unit> success, Function1<? super String, Unit> failure);

    void reloadEvent(int eventId, Function1<? super Event, Unit> success, Function1<? super String, Unit> failure);

    /**
     * The callbacks here are raw Function1 types, so nothing checks what they receive;
     * EventRepository passes an Event to success and, on a cache miss, null to failure.
     */
    void loadCachedEvent(int eventId,Function1 success, Function1 failure);

    void fetchAttendance(int eventId, Function1<? super NeedConfirm, Unit> success, Function1<? super String, Unit> failure);

    void submitAttendees(int eventId, List items, Function0 success, Function2 failure);
}
