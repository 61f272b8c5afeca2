/*
 * Makes the presenter's view show progress and then show the received string as an error.
 */
package app.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageSendHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public MessageSendHandler(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    public final SupportChatPresenter presenter;
    @Override
    public Unit invoke(String it) {
        MessagesView view = presenter.listener;
        if (view != null) {
            view.showProgress();
        }
        // The listener is read again, so a view detached during showProgress is not called.
        view = presenter.listener;
        if (view != null) {
            view.showError(it);
        }
        return Unit.INSTANCE;
    }
}
