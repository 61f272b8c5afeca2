package app.event;

import ei.Unit;
import pi.Function1;
import qi.Lambda;

/**
 * Shows only the error message, leaving loading indicators untouched.
 */
public final class ErrorToastHandler extends Lambda implements Function1 {
    public final SpeakersPresenter presenter;

    public ErrorToastHandler(SpeakersPresenter speakersPresenter) {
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
        return Unit.INSTANCE;
    }
}
