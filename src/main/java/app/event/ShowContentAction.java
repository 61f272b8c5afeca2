/*
 * No-argument success callback that ends the waiting state on the presenter's view by hiding both
 * the loading indicator and the refresh indicator.
 */
package app.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowContentAction extends Lambda implements Function0 {
    public final SpeakersPresenter presenter;

    public ShowContentAction(SpeakersPresenter speakersPresenter) {
        super(0);
        this.presenter = speakersPresenter;
    }

    @Override
    public final Object invoke() {
        SpeakersView view = this.presenter.view;
        if (view != null) {
            view.hideLoading();
        }
        // Each step checks the view for null on its own, so with no view attached both steps are
        // skipped.
        SpeakersView view2 = this.presenter.view;
        if (view2 != null) {
            view2.hideRefresh();
        }
        return Unit.INSTANCE;
    }
}
