/*
 * Reports a chat failure to the presenter's view: the view first switches to its empty state, then
 * shows the error text. listener is read again before each call, so a step is skipped while no
 * view is attached.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ChatRefreshHandler extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public ChatRefreshHandler(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String error = (String) obj;
        Intrinsics.checkNotNullParameter(error, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showEmpty();
        }
        listener = presenter.listener;
        if (listener != null) {
            listener.showError(error);
        }
        return Unit.INSTANCE;
    }
}
