/*
 * Delivers a loaded Event to the controller's callback through onProfileLoaded. The callback is
 * read on every call and may be null, in which case the event is dropped. A null Event throws
 * before the callback is reached.
 */
package app.contacts;

import app.model.Event;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UsersLoadedHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final UserListController controller;

    @Override
    public final Unit invoke(Object argument) {
        Event event = (Event) argument;
        Intrinsics.checkNotNullParameter(event, "it");
        ContactCallbacks contactCallbacks = this.controller.callback;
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
