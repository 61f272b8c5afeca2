/*
 * Handles a failed account load: it runs the supplied callback to end the progress or refresh
 * indicator, then shows the error message if a view is attached.
 */
package app.evravia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ErrorMessageHandler extends Lambda implements Function1 {
    public final Function0<Unit> onRefresh;
    public final AccountsPresenter presenter;

    public ErrorMessageHandler(Function0<Unit> onRefresh, AccountsPresenter presenter) {
        super(1);
        this.onRefresh = onRefresh;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object errorMessage) {
        String it = (String) errorMessage;
        // This is the same callback the success path uses, so both outcomes end the indicator.
        onRefresh.invoke();
        AccountsView view = presenter.view;
        if (view != null) {
            view.showMessage(it);
        }

        return Unit.INSTANCE;
    }
}
