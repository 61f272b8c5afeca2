/*
 * Runs after a successful request: it first calls the caller's success callback, then refetches
 * the user's active event with the captured token. Both the fetch result and any fetch error are
 * discarded.
 */
package app.section;

import app.model.Helpers;
import app.events4.EventRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RankRefreshAction extends Lambda implements Function0 {
	public final Function0<Unit> onSuccess;
	public final String auth;
	public final SectionActions actions;

	public Object invoke() {
		Function0<Unit> resultCallback = onSuccess;

		resultCallback.invoke();
		// The event id is read from the event_pref preferences and defaults to 0 when none is
		// stored.
		EventRepository.Companion.forToken(auth).fetchUserEvent(Helpers.readSharedInt(actions.activity, "context", "event_pref", 0, "active_event", 0), NoOpResult.INSTANCE, NoOpString.INSTANCE);
		return Unit.INSTANCE;
	}

	public RankRefreshAction(Function0<Unit> onSuccess, String auth, SectionActions actions) {
		super(0);
		this.onSuccess = onSuccess;
		this.auth = auth;
		this.actions = actions;
	}
}
