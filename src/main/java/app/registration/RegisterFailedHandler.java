/*
 * No-argument callback that calls onCheckFailed on the presenter's view when one is attached and
 * otherwise just returns Unit.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegisterFailedHandler extends Lambda<Unit> implements Function0<Unit> {
    public final RegistrationPresenter owner;

    public RegisterFailedHandler(RegistrationPresenter registrationPresenter) {
        super(0);
        this.owner = registrationPresenter;
    }

    @Override // Function0
    public final Unit invoke() {
        RegistrationView view = this.owner.view;
        if (view != null) {
            view.onCheckFailed();
        }
        return Unit.INSTANCE;
    }
}
