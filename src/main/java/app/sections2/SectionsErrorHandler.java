/*
 * Failure callback for loading sections: hides the loading indicator on the presenter's current
 * view, then shows a non-null error message. A null view skips each call; a null message skips
 * only showError.
 */
package app.sections2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SectionsErrorHandler extends Lambda implements Function1 {
    public final SectionsPresenter presenter;

    public SectionsErrorHandler(SectionsPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        String error = (String) o;
        SectionsView view = presenter.view;
        if (view != null) view.hideLoading();
        if (error != null) {
            SectionsView view2 = presenter.view;
            if (view2 != null) {
                view2.showError(error);
            }
        }
        return Unit.INSTANCE;
    }
}
