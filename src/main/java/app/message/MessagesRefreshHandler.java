/*
 * Shows a freshly loaded message list in the presenter's view and then calls showEmpty on it.
 * listener is read again before each call, so a view detached in between is skipped.
 * UnreadRefreshHandler uses it for successful loads.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import java.util.List;

public final class MessagesRefreshHandler extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public MessagesRefreshHandler(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        List 채팅 = (List) obj;
        Intrinsics.checkNotNullParameter(채팅, "messages");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showMessages(채팅);
        }
        listener = presenter.listener;
        if (listener != null) {
            listener.showEmpty();
        }
        return Unit.INSTANCE;
    }
}
