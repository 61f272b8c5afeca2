/*
 * Reacts to profile data changes for a booking. Each emitted ProfileRequest with a true result and
 * a non-null user starts an access or attendance fetch. A false result reports its message through
 * failure with code 0. kind picks the type owner is cast to and the follow-up handler that is
 * built. EventRepositoryImpl.observeBookings creates it with kind 0 and registers it on the
 * profile LiveData, so clear() can remove it later.
 */
package app.booking;

import androidx.lifecycle.Observer;

import app.events4.ProfileRepository;
import app.model.ProfileRequest;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookingObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 treats owner as the booking EventRepositoryImpl, and any
     * other value treats it as the webinar EventRepository. An owner of the other type fails the
     * cast.
     */
    public final int kind;
    public final Function2 failure;

    public final Object owner;
    public final int eventId;
    public final List data;
    public final String token;
    public final ProfileRepository profileService;
    public final Function0 success;

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 0: {
                final EventRepositoryImpl repository = (EventRepositoryImpl) this.owner;
                ProfileRequest result = (ProfileRequest) data;
                if (result.result) {
                    // A true result with a null user is dropped: neither the fetch nor failure
                    // runs.
                    if (result.user != null) {
                        repository.fetchEventAccess(this.eventId, new SubmitEventAccountForm(this.data, this.token, this.eventId, failure, profileService, repository, this.success), IgnoreStringHandler.INSTANCE);
                    }
                } else {
                    failure.invoke(result.message, 0);
                }
                break;
            }
            default: {
                final app.webinar.EventRepository repository = (app.webinar.EventRepository) this.owner;
                ProfileRequest result = (ProfileRequest) data;
                if (result.result) {
                    if (result.user != null) {
                        repository.fetchAttendance(this.eventId, new app.webinar.EventJoinHandler(this.data, this.token, this.eventId, failure, profileService, repository, this.success), app.webinar.IgnoreStringHandler.INSTANCE);
                    }
                } else {
                    failure.invoke(result.message, 0);
                }
                break;
            }
        }
    }

    /**
     * Parameter names do not match the fields they fill: data becomes owner, user the event id,
     * response the field list, message the token, member the profile service, result the success
     * action, and event becomes kind.
     */
    public BookingObserver(Function2 failure, Object data, int user, List response, String message, ProfileRepository member, Function0 result, int event) {
        super();
        this.kind = event;
        this.failure = failure;
        this.owner = data;
        this.eventId = user;
        this.data = response;
        this.token = message;
        this.profileService = member;
        this.success = result;
    }
}
