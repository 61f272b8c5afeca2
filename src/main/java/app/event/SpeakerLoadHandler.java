/*
 * Handles the server's reply to a chat creation request: a failed result passes the server's
 * message to the error callback, and a successful one passes the created chat to the success
 * callback.
 */
package app.event;

import app.model.ChatData;
import app.model.ChatSendRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SpeakerLoadHandler extends Lambda implements Function1 {
    public final Function1<String, Unit> onError;
    public final Function1<ChatData, Unit> onSuccess;

    public SpeakerLoadHandler(Function1<? super String, Unit> onError, Function1<? super ChatData, Unit> onSuccess) {
        super(1);
        this.onError = (Function1<String, Unit>) onError;
        this.onSuccess = (Function1<ChatData, Unit>) onSuccess;
    }

    @Override
    public final Object invoke(Object obj) {
        ChatSendRequest it = (ChatSendRequest) obj;
        if (!it.result) {
            Function1<String, Unit> function1 = this.onError;
            String str = it.message;
            if (str == null) {
                // A missing message becomes an empty string, so the error callback gets a non-null
                // value.
                str = "";
            }
            function1.invoke(str);
        } else {
            ChatData chatData = it.chat;
            // A successful result that carries no chat calls neither callback.
            if (chatData != null) {
                this.onSuccess.invoke(chatData);
            }
        }
        return Unit.INSTANCE;
    }
}
