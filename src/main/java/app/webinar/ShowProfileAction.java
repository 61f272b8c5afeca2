/*
 * Zero-argument callback that calls the presenter's breadcrumb onRefresh when invoked.
 * WebinarPresenter hands it to confirmAction when attendance returns status 5.
 */
package app.webinar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowProfileAction extends Lambda implements Function0 {
    public final WebinarPresenter presenter;

    @Override
    public final Object invoke() {
        presenter.breadcrumb.onRefresh();

        return Unit.INSTANCE;
    }
    public ShowProfileAction(WebinarPresenter eventPresenter) {
        super(0);
        this.presenter = eventPresenter;
    }

}
