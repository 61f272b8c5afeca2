/*
 * Runs the caller's success action first, then re-fetches the selected event with the token used
 * for the theme change, and discards that result.
 */
package app.events5;

import app.events4.EventRepository;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ThemeChangeSuccess extends Lambda<Unit> implements Function0<Unit> {
    public final Function0<Unit> success;
    public final String authToken;
    public final EventPresenter presenter;

    public ThemeChangeSuccess(Function0<Unit> success, String authToken, EventPresenter presenter) {
        super(0);
        this.success = success;
        this.authToken = authToken;
        this.presenter = presenter;
    }

    @Override // Function0
    public final Unit invoke() {
        this.success.invoke();
        // selectedId is read at completion, so a selection made after the request was sent is the
        // one re-fetched.
        EventRepository.companion.initWithToken(this.authToken).fetchUserEvent(this.presenter.selectedId, IgnoreEventResult.INSTANCE, IgnoreTokenString.INSTANCE);
        return Unit.INSTANCE;
    }
}
