/*
 * Failure callback that shows the error message on the presenter's view and then hides the loading
 * indicator that the request turned on.
 */
package app.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorHandler extends Lambda implements Function1 {
    public final SpeakersPresenter presenter;

    public ShowErrorHandler(SpeakersPresenter speakersPresenter) {
        super(1);
        this.presenter = speakersPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        SpeakersView view = this.presenter.view;
        if (view != null) {
            view.showError(it);
        }
        // Unlike the success path, the refresh indicator is left as it is.
        SpeakersView view2 = this.presenter.view;
        if (view2 != null) {
            view2.hideLoading();
        }
        return Unit.INSTANCE;
    }
}
