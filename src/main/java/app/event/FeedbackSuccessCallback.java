/*
 * Success callback for a meeting request: it runs the caller's success callback first, then asks
 * the event repository for the stored token to fetch the user's active event again.
 */
package app.event;

import app.model.Helpers;
import app.events4.EventRepository;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class FeedbackSuccessCallback extends Lambda implements Function0 {
    public final Function0<Unit> onSuccess;
    public final String token;
    public final SpeakerDataSource owner;

    public FeedbackSuccessCallback(Function0<Unit> onSuccess, String str, SpeakerDataSource speakerDataSource) {
        super(0);
        this.onSuccess = onSuccess;
        this.token = str;
        this.owner = speakerDataSource;
    }

    @Override
    public final Object invoke() {
        this.onSuccess.invoke();
        EventRepository companion = EventRepository.Companion.getInstance(this.token);
        // The active event id comes from shared preferences, defaulting to 0; both result
        // callbacks discard their input.
        companion.fetchUserEvent(Helpers.readSharedInt(this.owner.activity, "context", "event_pref", 0, "active_event", 0), NonNullUnitHandler.INSTANCE, IgnoreStringHandler.INSTANCE);
        return Unit.INSTANCE;
    }
}
