/*
 * Presenter that asks the repository for one chat and routes the outcome. A loaded chat goes to
 * the event sink, and a load error goes to whichever view is attached at that moment. Both
 * handlers are created anew for each call, so each request carries its own pair.
 */
package app.chat2;

import kotlin.jvm.internal.Intrinsics;
import app.model.ChatData;
import app.presenters.ChatMessagesLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/* ChatPresenter: loads chat messages and notifies view and event sink */
public final class ChatPresenter implements ChatMessagesLoader {
    public final ChatRepository repository;
    public final ChatEventSink eventSink;
    /**
     * Assigned from outside. While it is null, every handler that reads it drops its view update.
     */
    public ChatView view;

    public ChatPresenter(ChatEventSink eventSink, ChatRepository repository) {
        /* repository: data source */
        this.eventSink = eventSink;
        this.repository = repository;
    }

    /* loadChatMessages: request chat by id and notify sink/view */
    @Override
    public void loadChatMessages(int chatId, String source) {
        // The source argument is not used; only chatId reaches the repository.
        repository.loadChat(
                chatId,
                new ChatOpenedHandler(eventSink),
                new ChatLoadErrorHandler(this));
    }

    /* ChatOpenedHandler: called when chat loaded from repository */
    public final class ChatOpenedHandler extends Lambda<Unit> implements Function1<ChatData, Unit> {
        /**
         * Captured per handler, so a loaded chat goes straight to the sink without touching the
         * view or the progress display.
         */
        private final ChatEventSink eventSink;

        public ChatOpenedHandler(ChatEventSink eventSink) {
            super(1);
            this.eventSink = eventSink;
        }

        @Override
        public Unit invoke(ChatData chatData) {
            /* handle opened chat */
            Intrinsics.checkNotNullParameter(chatData, "it");
            eventSink.onChatOpened(chatData);
            return Unit.INSTANCE;
        }
    }

    /* ChatLoadErrorHandler: displays load errors in view */
    public final class ChatLoadErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
        private final ChatPresenter presenter;

        public ChatLoadErrorHandler(ChatPresenter presenter) {
            super(1);
            this.presenter = presenter;
        }

        @Override
        public Unit invoke(String errorMsg) {
            /* handle load error */
            Intrinsics.checkNotNullParameter(errorMsg, "it");
            // Unlike ChatErrorHandler, no progress calls are made. This error path carries no
            // code, so null is passed as the code.
            ChatView chatView = presenter.view;
            if (chatView != null) {
                chatView.showError(errorMsg, null);
            }
            return Unit.INSTANCE;
        }
    }
}
