package app.contacts;

import app.model.Event;
import core.Intrinsics;
import ei.Unit;
import pi.Function1;
import qi.Lambda;

/**
 * Delivers a loaded profile event to whatever callback the controller holds when this runs.
 */
public final class UsersLoadedHandler extends Lambda implements Function1 {
    public final UserListController controller;

    @Override
    public final Object invoke(Object argument) {
        Event event = (Event) argument;
        Intrinsics.checkNotNullParameter(event, "it");
        ContactCallbacks contactCallbacks = this.controller.callback;
        // A detached controller (callback null) drops the event without any error.
        if (contactCallbacks != null) {
            contactCallbacks.onProfileLoaded(event);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public UsersLoadedHandler(UserListController userListController) {
        super(1);
        this.controller = userListController;
    }
}
