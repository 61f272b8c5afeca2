/*
 * Callback-based contract for event data operations: each method takes an event id and reports
 * through function arguments rather than return values. In EventRepositoryImpl, each
 * network-backed method first reads a stored auth token. When that token is missing, the method
 * does nothing and calls neither callback.
 */
package app.booking;

import app.model.ChatData;
import app.model.Event;
import app.model.NeedConfirm;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface EventRepository {
    void loadCachedEvent(int eventId,
                         final Function1<? super ChatData, Unit> onSuccess,
                         final Function1<? super String, Unit> onFailure);

    /**
     * In EventRepositoryImpl, clear undoes the LiveData registrations made by observeBookings and
     * observeEvent and disconnects the chat connection, so it belongs after those calls.
     */
    void clear();

    void registerForEvent(final int eventId,
                          final Function0<Unit> onSuccess,
                          final Function1<? super String, Unit> onFailure);

    void fetchEvent(int eventId,
                    final Function1<? super Event, Unit> onSuccess,
                    final Function1<? super String, Unit> onFailure);

    void observeEvent(int eventId,
                      final Function1<? super Event, Unit> onSuccess,
                      final Function1<? super String, Unit> onFailure);

    void loadStoredEvent(final int eventId,
                         final Function1<? super Event, Unit> onSuccess,
                         final Function1<? super String, Unit> onFailure);

    void fetchEventAccess(final int eventId,
                          final Function1<? super NeedConfirm, Unit> onSuccess,
                          final Function1<? super String, Unit> onFailure);

    /**
     * onError receives a message and an integer code. BookingObserver and BookingErrorLogger pass
     * 0 as that code.
     */
    void observeBookings(final int eventId,
                         final List fields,
                         final Function0<Unit> onComplete, final Function2<? super String, ? super Integer, Unit> onError);

    void requestEvent(int eventId,
                      final Function1<? super Event, Unit> onSuccess,
                      final Function1<? super String, Unit> onFailure);
}
