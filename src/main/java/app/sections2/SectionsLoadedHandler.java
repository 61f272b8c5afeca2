/*
 * Success callback for loading sections: after a null check on the list, it hides the loading
 * indicator and passes the list to showSections on the presenter's current view.
 */
package app.sections2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.Unit;

public final class SectionsLoadedHandler extends Lambda implements Function1 {
    public final SectionsPresenter presenter;

    public SectionsLoadedHandler(SectionsPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        List sections = (List) o;
        // A null list throws here, before the view is touched; an empty list is passed on as is.
        Intrinsics.checkNotNullParameter(sections, "it");
        SectionsView view = presenter.view;
        // hideLoading is called before the data is shown, not showLoading.
        if (view != null) view.hideLoading();
        SectionsView view2 = presenter.view;
        if (view2 != null) view2.showSections(sections);
        return Unit.INSTANCE;
    }
}
