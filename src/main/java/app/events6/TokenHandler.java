/*
 * Handles a failed account lookup. It clears the view's content, then shows the error text in a
 * confirmation dialog whose retry action is a ReloadHandler bound to the same presenter.
 */
package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class TokenHandler extends Lambda implements Function1 {
    public TokenHandler(final EventPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(final Object o) {
        final String s = (String) o;
        final EventView view = this.presenter.view;
        if (view != null) {
            view.clearContent();
        }
        final EventPresenter presenter = this.presenter;
        // The view field is read again rather than reused from the step above. When no view is
        // attached, both the clearing and the dialog are skipped, and the error is not shown.
        final EventView confirmView = presenter.view;
        if (confirmView != null) {
            confirmView.showConfirmation(s, new ReloadHandler(presenter));
        }
        return Unit.INSTANCE;
    }

    public final EventPresenter presenter;
}
