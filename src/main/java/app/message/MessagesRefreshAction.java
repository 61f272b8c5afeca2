/*
 * Scrolls the presenter's current view to its end when invoked; if no view is attached at that
 * moment, the call returns Unit without doing anything.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessagesRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public MessagesRefreshAction(SupportChatPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    public final SupportChatPresenter presenter;
    @Override
    public Unit invoke() {
        MessagesView view = presenter.listener;
        if (view != null) {
            view.scrollToEnd();
        }
        return Unit.INSTANCE;
    }
}
