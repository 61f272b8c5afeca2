/*
 * Error callback that RegistrationPresenter.register hands to the registration request. It reads
 * the presenter's view when it is called, so a screen detached meanwhile gets nothing. A null
 * message only hides the progress.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Failure of the registration request: progress is hidden and the message shown.
 */
public final class RegistrationErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final RegistrationPresenter owner;

    public RegistrationErrorHandler(RegistrationPresenter registrationPresenter) {
        super(1);
        this.owner = registrationPresenter;
    }

    @Override // Function1
    public final Unit invoke(String message) {
        RegistrationView view = this.owner.view;
        if (view != null) {
            view.hideProgress();
            if (message != null) {
                view.showError(message);
            }
        }
        return Unit.INSTANCE;
    }
}
