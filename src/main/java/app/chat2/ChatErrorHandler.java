/*
 * Failure callback for the chat list that ends any progress display and shows the error and its
 * code on the presenter's current view.
 */
package app.chat2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/* Error handler for chat presenter */
public final class ChatErrorHandler extends Lambda<Unit> implements Function2<String, Integer, Unit> {
    public final ChatPresenter presenter;

    public ChatErrorHandler(ChatPresenter presenter) {
        super(2);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(String errorMessage, Integer errorCode) {
        /* handle error message display */
        Intrinsics.checkNotNullParameter(errorMessage, "msg");
        // The view is read again before each call because presenter.view is public, mutable and
        // may be null; each step is skipped when no view is attached. A null message makes the
        // check above throw first.
        ChatView view = presenter.view;
        if (view != null) {
            view.showProgress();
        }
        view = presenter.view;
        if (view != null) {
            view.hideProgress();
        }
        view = presenter.view;
        if (view != null) {
            view.showError(errorMessage, errorCode);
        }
        return Unit.INSTANCE;
    }
}
