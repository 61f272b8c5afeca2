/*
 * Zero-argument confirm callback that holds the type code from a failed attendee submission. When
 * invoked, it calls the presenter's breadcrumb onRefresh only if that type is 5; otherwise it just
 * returns Unit.
 */
package app.webinar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowProfileIfType extends Lambda implements Function0 {
    public final int type;
    public final WebinarPresenter presenter;

    @Override
    public final Object invoke() {
        if (type == 5) {
            presenter.breadcrumb.onRefresh();
        }

        return Unit.INSTANCE;
    }

    public ShowProfileIfType(int i, WebinarPresenter eventPresenter) {
        super(0);
        this.type = i;
        this.presenter = eventPresenter;
    }
}
