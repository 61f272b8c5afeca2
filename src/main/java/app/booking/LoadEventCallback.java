/*
 * Unwraps a ChatSendRequest reply from createChat: a true result hands the contained chat to
 * onSuccess, and a false one hands the message to onFailure.
 */
package app.booking;

import app.model.ChatData;
import app.model.ChatSendRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadEventCallback extends Lambda implements Function1 {
    public final Function1<String, Unit> onFailure;
    public final Function1<ChatData, Unit> onSuccess;

    public LoadEventCallback(final Function1<? super String, Unit> onFailure,
                             final Function1<? super ChatData, Unit> onSuccess) {
        super(1);
        this.onFailure = (Function1)onFailure;
        this.onSuccess = (Function1)onSuccess;
    }

    @Override
    public Object invoke(Object e) {
        ChatSendRequest it = (ChatSendRequest) e;
        if (it.result) {
            ChatData chat = it.chat;
            // A true result with a null chat reaches neither callback, so the caller gets no
            // answer.
            if (chat != null) {
                this.onSuccess.invoke(chat);
            }
        } else {
            Function1<String, Unit> failure = this.onFailure;
            String s = it.message;
            // A null message is replaced by an empty string before it reaches onFailure.
            failure.invoke(s != null ? s : "");
        }
        return Unit.INSTANCE;
    }
}
