/*
 * Sends an error message to the controller's onError callback. The callback is read each time this
 * runs, so one set or replaced later on UserListController still takes effect. If no callback is
 * set, the message is dropped without notice.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final UserListController controller;

    @Override
    public final Unit invoke(Object argument) {
        String message = (String) argument;
        Intrinsics.checkNotNullParameter(message, "it");
        ContactCallbacks contactCallbacks = this.controller.callback;
        if (contactCallbacks != null) {
            contactCallbacks.onError(message);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public ShowErrorHandler(UserListController userListController) {
        super(1);
        this.controller = userListController;
    }
}
