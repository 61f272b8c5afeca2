/*
 * Error callback that calls onCodeRequestError on the presenter's view when one is attached; the
 * message argument is not passed on.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final RegistrationPresenter owner;

    public PhoneErrorHandler(RegistrationPresenter registrationPresenter) {
        super(1);
        this.owner = registrationPresenter;
    }

    @Override // Function1
    public final Unit invoke(String str) {
        RegistrationView view = this.owner.view;
        if (view != null) {
            view.onCodeRequestError();
        }
        return Unit.INSTANCE;
    }
}
