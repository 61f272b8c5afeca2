/*
 * Shows each received string as an error on the presenter's current view; when no view is attached
 * the string is dropped and nothing else happens.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageStringHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public MessageStringHandler(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final SupportChatPresenter presenter;

    @Override
    public Unit invoke(String p1) {
        MessagesView view = presenter.listener;
        if (view != null) {
            view.showError(p1);
        }
        return Unit.INSTANCE;
    }
}
