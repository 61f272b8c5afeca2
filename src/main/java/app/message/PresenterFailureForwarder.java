/*
 * Sends a failure message to the presenter's view through showError. listener is read at call
 * time, so a detached view just drops the message. The null check throws on a null message before
 * the view is touched.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PresenterFailureForwarder extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public PresenterFailureForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String message = (String) obj;
        Intrinsics.checkNotNullParameter(message, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showError(message);
        }
        return Unit.INSTANCE;
    }
}
