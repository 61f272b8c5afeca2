/*
 * Function that takes a subtitle string, clears the presenter's selection, then passes the string
 * to the presenter's listener if one is set.
 */
package app.datepicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectionHandler extends Lambda implements Function1 {

    public final PickerPresenter presenter;

    public SelectionHandler(PickerPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p_) {
        final String subtitle = (String) p_;

        // clearSelection calls onReset on the listener, so the listener is reset before the new
        // subtitle arrives.
        presenter.clearSelection();

        final PickerListener c_;
        if (null != (c_ = this.presenter.listener)) {
            c_.setSubtitle(subtitle);
        }
        return Unit.INSTANCE;
    }
}
