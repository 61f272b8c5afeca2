/*
 * Hands a string to the presenter view's showError when a view is attached, and otherwise ignores
 * it. The null check runs first and throws on null.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PresenterStringForwarder extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public PresenterStringForwarder(SupportChatPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String error = (String) obj;
        Intrinsics.checkNotNullParameter(error, "it");
        MessagesView listener = presenter.listener;
        if (listener != null) {
            listener.showError(error);
        }
        return Unit.INSTANCE;
    }
}
