/*
 * Callback-based contract for meeting requests; each operation reports through a success function
 * or through a failure function that takes an error message.
 */
package app.events5;

import app.model.Meeting;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.List;

public interface EventApi {

    void fetchMeetings(int status, Function0<Unit> success, Function1<? super String, Unit> failure);

    /**
     * Success receives the meeting list followed by two strings, which the shown callers fill with
     * the event's start and end dates.
     */
    void fetchSchedule(Integer eventId, Function3<? super List<Meeting>, ? super String, ? super String, Unit> success, Function1<? super String, Unit> failure);

    void createMeeting(String place, String date, int slot, Function0<Unit> success, Function1<? super String, Unit> failure);

    void changeTheme(int slot, String theme, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);
}
