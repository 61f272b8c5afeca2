/*
 * Sends a chat to the controller's navigation listener through onContactSelected. The listener is
 * a final field set when UserListController is built, so unlike the callback it is called without
 * a null check.
 */
package app.contacts;

import app.model.ChatData;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserSelectedAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final UserListController controller;

    @Override
    public final Unit invoke(Object argument) {
        ChatData chatData = (ChatData) argument;
        Intrinsics.checkNotNullParameter(chatData, "it");
        this.controller.navigation.onContactSelected(chatData);
        Unit unit = Unit.INSTANCE;
        return unit;
    }

    public UserSelectedAction(UserListController userListController) {
        super(1);
        this.controller = userListController;
    }
}
