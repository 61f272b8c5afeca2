/*
 * Shows an error text in the presenter's view; with no view attached, the text is dropped. A null
 * text throws at the null check. SupportChatPresenter uses it behind NullableStringCallback for
 * failed server calls.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PresenterErrorForwarder extends Lambda implements Function1 {
    public final SupportChatPresenter presenter;

    public PresenterErrorForwarder(SupportChatPresenter presenter) {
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
