/*
 * Success callback for the chat list: it ends any progress display on the presenter's view and
 * hands the loaded chats to that view.
 */
package app.chat2;

import kotlin.jvm.internal.Intrinsics;
import app.model.ChatData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/* ChatListLoadedHandler: called when chat list is loaded, update view */
public final class ChatListLoadedHandler extends Lambda<Unit> implements Function1<List<ChatData>, Unit> {
    public final ChatPresenter presenter;

    public ChatListLoadedHandler(ChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(List<ChatData> chats) {
        /* handle chat list loaded */
        Intrinsics.checkNotNullParameter(chats, "it");

        // Each step reads presenter.view again and is skipped when it is null. A null list makes
        // the parameter check throw before any step runs.
        ChatView view = presenter.view;
        if (view != null) {
            view.showProgress();
        }

        view = presenter.view;
        if (view != null) {
            view.hideProgress();
        }

        view = presenter.view;
        if (view != null) {
            view.showChats(chats);
        }

        return Unit.INSTANCE;
    }
}
