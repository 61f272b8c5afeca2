/*
 * Shows a message string through the presenter view's showError; nothing is written to a log. With
 * no view attached, the message is dropped; a null message throws first.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PresenterLogForwarder extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public PresenterLogForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String 결과 = (String) obj;
        Intrinsics.checkNotNullParameter(결과, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showError(결과);
        }
        return Unit.INSTANCE;
    }
}
