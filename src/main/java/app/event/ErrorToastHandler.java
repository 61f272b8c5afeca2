/*
 * Takes an error message string and shows it on the presenter's current view.
 */
package app.event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastHandler extends Lambda implements Function1 {
    public final SpeakersPresenter presenter;

    public ErrorToastHandler(SpeakersPresenter speakersPresenter) {
        super(1);
        this.presenter = speakersPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        // The view is looked up on each call, so a view attached or cleared after construction is
        // respected; with none, nothing is shown.
        SpeakersView view = this.presenter.view;
        if (view != null) {
            view.showError(it);
        }
        return Unit.INSTANCE;
    }
}
