/*
 * Error callback for a ListPresenter that first calls showLoading and, unlike ErrorHandler, always
 * calls showError whenever a view is attached.
 */
package app.eventlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorOrEmptyHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final ListPresenter presenter;

    public ErrorOrEmptyHandler(ListPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(String message) {
        String message2 = message;
        ListView view = this.presenter.view;
        if (view != null) {
            view.showLoading();
        }
        ListView view2 = this.presenter.view;
        if (view2 != null) {
            if (message2 == null) {
                // A null message becomes an empty string, so showError still runs and never
                // receives null.
                message2 = "";
            }
            view2.showError(message2);
        }
        return Unit.INSTANCE;
    }
}
