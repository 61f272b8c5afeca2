/*
 * No-argument completion callback for a ListPresenter; it calls showLoading on the presenter's
 * view when one is attached and otherwise only returns Unit.
 */
package app.eventlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnCompleteHandler extends Lambda<Unit> implements Function0<Unit> {
    public final ListPresenter presenter;

    public OnCompleteHandler(ListPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke() {
        ListView view = this.presenter.view;
        if (view != null) {
            view.showLoading();
        }
        return Unit.INSTANCE;
    }
}
