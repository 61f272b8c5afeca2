/*
 * Result callback for a ListPresenter's item load: it passes the items and the last-page flag to
 * the attached view's showItems, then calls showLoading.
 */
package app.eventlist;

import app.model.Material;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ListLoadedHandler extends Lambda<Unit> implements Function2<List<Material>, Boolean, Unit> {
    public final ListPresenter presenter;

    public ListLoadedHandler(ListPresenter presenter) {
        super(2);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(List<Material> items, Boolean last) {
        List<Material> items2 = items;
        // Unboxing throws NullPointerException if the flag is null, before the view is touched.
        boolean isLast = last.booleanValue();
        ListView view = this.presenter.view;
        if (view != null) {
            view.showItems(items2, isLast);
        }
        ListView view2 = this.presenter.view;
        if (view2 != null) {
            view2.showLoading();
        }
        return Unit.INSTANCE;
    }
}
