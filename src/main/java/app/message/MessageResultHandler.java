/*
 * Turns a chat-status response into exactly one callback: onSuccess gets the chat when the result
 * flag is true and a chat is present, otherwise onError gets the message.
 */
package app.message;

import app.model.ChatData;
import app.model.GetChatStatusRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageResultHandler extends Lambda<Unit> implements Function1<GetChatStatusRequest, Unit> {
    @SuppressWarnings("unchecked")
    public MessageResultHandler(Function1<? super ChatData, Unit> onSuccess, Function1<? super String, Unit> onError) {
        super(1);
        this.onSuccess = (Function1<ChatData, Unit>) onSuccess;
        this.onError = (Function1<String, Unit>) onError;
    }

    public final Function1<ChatData, Unit> onSuccess;
    public final Function1<String, Unit> onError;

    @Override
    public Unit invoke(GetChatStatusRequest status) {
        ChatData chat;
        // A true result with a null chat still takes the error branch.
        if (status.result && (chat = status.chat) != null) {
            onSuccess.invoke(chat);
        } else {
            Function1<String, Unit> function = onError;
            String errorText = status.message;
            if (errorText == null) {
                // Unlike LoadResultHandler, a missing message becomes an empty string rather than
                // a fixed text.
                errorText = "";
            }
            function.invoke(errorText);
        }
        return Unit.INSTANCE;
    }
}
