/*
 * Sends a message to the controller callback's onError. This is the same path ShowErrorHandler
 * uses, so the receiver cannot tell the two apart. The callback is read on every call.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowMessageHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final UserListController controller;

    @Override
    public final Unit invoke(Object argument) {
        String message = (String) argument;
        Intrinsics.checkNotNullParameter(message, "it");
        ContactCallbacks contactCallbacks = this.controller.callback;
        // If the callback is null, the message is dropped. A null message has already thrown on
        // the check above.
        if (contactCallbacks != null) {
            contactCallbacks.onError(message);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public ShowMessageHandler(UserListController userListController) {
        super(1);
        this.controller = userListController;
    }
}
