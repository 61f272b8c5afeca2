/*
 * Handles a received chat: it adds the ChatData to the presenter's view if one is attached, then
 * reports the chat's message count to the callback.
 */
package app.message;
import kotlin.Unit;

import app.model.ChatData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageReceivedHandler extends Lambda<Unit> implements Function1<ChatData, Unit> {
    public MessageReceivedHandler(SupportChatPresenter presenter, Function1<? super Integer, Unit> callback) {
        super(1);
        this.presenter = presenter;
        @SuppressWarnings("unchecked")
        Function1<Integer, Unit> cast = (Function1<Integer, Unit>) callback;
        this.callback = cast;
    }

    public final SupportChatPresenter presenter;
    public final Function1<Integer, Unit> callback;

    @Override
    public Unit invoke(ChatData it) {
        MessagesView view = presenter.listener;
        if (view != null) {
            view.addMessage(it);
        }
        // The count is reported even when no view is attached, so the callback runs for every
        // received chat.
        callback.invoke(it.messagesCount);
        return Unit.INSTANCE;
    }
}
