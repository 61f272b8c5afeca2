/*
 * Implements EventApi for the main activity. Every operation first reads the stored auth token
 * and, when none is stored, does nothing, calling neither callback. The write requests go through
 * the shared MeetingRequests singleton, whose token is set just before each request. selectedId is
 * the state shared across calls: fetchSchedule and ResultObserver set it, and the resolve, create
 * and theme requests send it.
 */
package app.events5;

import android.text.format.DateFormat;

import app.dialogs.AppUtil;
import app.events2.EventObserver;
import app.events4.DiaryRepository;
import app.events4.EventRepository;
import app.events4.MeetingRequests;
import app.model.Meeting;
import com.sylatia.youevents.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import java.util.Date;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class EventPresenter implements EventApi {
    public final MainActivity activity;
    /**
     * Stays -1 until fetchSchedule or an observed event supplies an id; any request made before
     * then sends -1 as the event id.
     */
    public int selectedId = -1;

    public EventPresenter(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite its name, sends a resolve request with the given status for the selected event,
     * using "n/a" as the place and the current time as the date; failures go straight to failure.
     */
    @Override // app.events5.EventApi
    public void fetchMeetings(int status, final Function0<Unit> success, final Function1<? super String, Unit> failure) {
        final String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            // Current time as the resolution date; "HH" is the 24-hour clock, so 14:05 is sent
            // as 14:05.
            CharSequence date = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime());
            MeetingRequests request = MeetingRequests.INSTANCE;
            request.authToken = authToken;

            // Refreshes the selected event and the diary, then reports success
            final class RefreshAfterResolve extends Lambda<Unit> implements Function0<Unit> {
                RefreshAfterResolve() {
                    super(0);
                }

                @Override // Function0
                public final Unit invoke() {
                    // The token is read again on completion, so the event refresh is skipped if it
                    // was removed meanwhile; the diary still uses the token captured at the start.
                    String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
                    if (token != null) {
                        // selectedId is read at completion, not when the request was sent, and
                        // both results of this refresh are discarded.
                        EventRepository.companion.initWithToken(token).fetchUserEvent(selectedId, IgnoreResultB.INSTANCE, IgnoreStringB.INSTANCE);
                    }
                    DiaryRepository.factory.create(authToken).loadDiary();
                    success.invoke();
                    return Unit.INSTANCE;
                }
            }
            request.resolveMeeting(status, this.selectedId, "n/a", date.toString(), 2, new RefreshAfterResolve(), failure);
        }
    }

    /**
     * With a null eventId, only observes the repository's event data; otherwise it selects that
     * event, fetches it directly and also observes the event data.
     */
    @Override // app.events5.EventApi
    public void fetchSchedule(Integer eventId, Function3<? super List<Meeting>, ? super String, ? super String, Unit> success, Function1<? super String, Unit> failure) {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            if (eventId == null) {
                EventRepository.companion.initWithToken(authToken).getEventsData().observe(this.activity, new EventObserver(this, failure, success, 1));
            } else {
                // Set before the fetch, so later requests target this event even before any result
                // arrives.
                this.selectedId = eventId;
                EventRepository.Companion companion = EventRepository.companion;
                companion.initWithToken(authToken).fetchUserEvent(eventId, new UserEventSuccess(success), new UserEventFailure(failure));
                // ResultObserver also writes each observed event's id back into selectedId.
                companion.initWithToken(authToken).getEventsData().observe(this.activity, new ResultObserver(this, failure, success));
            }
        }
    }

    @Override // app.events5.EventApi
    public void createMeeting(String place, String date, int slot, final Function0<Unit> success, Function1<? super String, Unit> failure) {
        final String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            MeetingRequests request = MeetingRequests.INSTANCE;
            request.authToken = authToken;

            // Refreshes the selected event and the diary, then reports success
            final class RefreshAfterCreate extends Lambda<Unit> implements Function0<Unit> {
                RefreshAfterCreate() {
                    super(0);
                }

                @Override // Function0
                public final Unit invoke() {
                    String token = AppUtil.readPreference(activity, "context", "auth_data", 0, "auth_token", null);
                    if (token != null) {
                        EventRepository.companion.initWithToken(token).fetchUserEvent(selectedId, IgnoreTokenResult.INSTANCE, IgnoreStringA.INSTANCE);
                    }
                    DiaryRepository.factory.create(authToken).loadDiary();
                    success.invoke();
                    return Unit.INSTANCE;
                }
            }
            // Same request as in fetchMeetings, but with the caller's place and date, and with 1
            // in place of 2 as the fifth argument.
            request.resolveMeeting(slot, this.selectedId, place, date, 1, new RefreshAfterCreate(), failure);
        }
    }

    /**
     * ThemeChangeSuccess calls success first and then re-fetches the selected event.
     */
    @Override // app.events5.EventApi
    public void changeTheme(int slot, String theme, Function0<Unit> success, Function1<? super String, Unit> failure) {
        String authToken = AppUtil.readPreference(this.activity, "context", "auth_data", 0, "auth_token", null);
        if (authToken != null) {
            MeetingRequests request = MeetingRequests.INSTANCE;
            request.authToken = authToken;
            request.addMeeting(this.selectedId, slot, theme, new ThemeChangeSuccess(success, authToken, this), failure);
        }
    }
}
