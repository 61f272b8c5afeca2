/*
 * Runs once a chat is chosen. It tells the view, starts observing that chat id, and calls
 * observeTime with the receiver's user id when the chat has a receiver. It then loads messages for
 * the chat using its stored message count. The view call is skipped when there is no view, but the
 * observe and load steps still run.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import app.model.ChatData;
import app.model.Member;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageSelectHandler extends Lambda<Unit> implements Function1<ChatData, Unit> {
    public final ChatPresenter2 presenter;

    public MessageSelectHandler(ChatPresenter2 chatPresenter2) {
        super(1);
        this.presenter = chatPresenter2;
    }

    @Override
    public final Unit invoke(ChatData obj) {
        ChatData message = (ChatData) obj;
        Intrinsics.checkNotNullParameter(message, "it");
        ChatListener chatListener = this.presenter.view;
        if (chatListener != null) {
            chatListener.onMessageSelected(message);
        }
        this.presenter.startObserving(message.chatId);
        Member member = message.receiver;
        if (member != null) {
            this.presenter.observeTime(member.userId);
        }
        this.presenter.loadMessages(message.chatId, message.messagesCount);

        return Unit.INSTANCE;
    }
}
