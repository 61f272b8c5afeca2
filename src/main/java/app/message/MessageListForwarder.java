/*
 * Shows a received message list in the presenter's view; while no view is attached, the list is
 * dropped. A null list throws at the null check.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import java.util.List;

public final class MessageListForwarder extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public MessageListForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        List 메세지 = (List) obj;
        Intrinsics.checkNotNullParameter(메세지, "messages");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            // The list is passed on exactly as received.
            listener.showMessages(메세지);
        }
        return Unit.INSTANCE;
    }
}
