/*
 * Forwards a two-number selection to the presenter's attached view as setSelection(index, offset),
 * and ignores it when no view is attached.
 */
package app.events6;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class SelectionHandler extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public SelectionHandler(EventPresenter presenter) {
        super(2);
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke(Object argA, Object argB) {
        // The arguments arrive as Objects. Casting to Number accepts any boxed numeric type, so a
        // Long 3 becomes the int 3, while a non-number throws ClassCastException.
        var idx = ((Number) argA).intValue();
        var offset = ((Number) argB).intValue();
        var view = presenter.view;
        if (view != null) {
            view.setSelection(idx, offset);
        }
        return Unit.INSTANCE;
    }

    public final EventPresenter presenter;
}
