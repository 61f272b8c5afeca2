/*
 * Failure callback for a refetch: it shows the message through the presenter's view, leaves the
 * loading and refreshing indicators untouched, and does nothing while no view is attached.
 */
package accounts;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ErrorReporter extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AccountsPresenter presenter;

    public ErrorReporter(AccountsPresenter p) {
        super(1);
        this.presenter = p;
    }

    @Override
    public final Unit invoke(Object obj) {
        String message = (String) obj;

        AccountsView view = presenter.view;
        if (view != null) {
            view.showError(message);
        }
        return Unit.INSTANCE;
    }
}
