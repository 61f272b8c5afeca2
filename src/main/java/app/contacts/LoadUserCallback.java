/*
 * Handles the reply to a chat-creation request. A successful reply passes its chat to onSuccess,
 * and a failed one passes its message to onError. UserListModel builds it with the same callbacks
 * it got in fetchPage.
 */
package app.contacts;

import app.model.ChatData;
import app.model.ChatSendRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadUserCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;
    public final Function1<ChatData, Unit> onSuccess;

    @Override
    public final Object invoke(Object argument) {
        ChatSendRequest response = (ChatSendRequest) argument;
        Intrinsics.checkNotNullParameter(response, "it");
        if (response.result) {
            ChatData chatData = response.chat;
            // If a reply is successful but has no chat, neither callback runs, so the caller never
            // hears back.
            if (chatData != null) {
                this.onSuccess.invoke(chatData);
            }
        } else {
            Function1<String, Unit> callback = this.onError;
            String message = response.message;
            // A missing message is sent as an empty string, so onError always gets a non-null
            // value.
            callback.invoke(message != null ? message : "");
        }
        Unit unit = Unit.INSTANCE;

        return unit;
    }

    public LoadUserCallback(Function1<? super String, Unit> onError, Function1<? super ChatData, Unit> onSuccess) {
        super(1);
        this.onError = (Function1<String, Unit>) onError;
        this.onSuccess = (Function1<ChatData, Unit>) onSuccess;
    }
}
