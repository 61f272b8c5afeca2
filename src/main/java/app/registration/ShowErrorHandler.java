/*
 * Error callback that shows a non-null message on the presenter's view; a null message, or no
 * attached view, makes it do nothing. Unlike ErrorOrEmptyHandler it never turns null into an empty
 * string.
 */
package app.registration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final RegistrationPresenter owner;

    public ShowErrorHandler(RegistrationPresenter registrationPresenter) {
        super(1);
        this.owner = registrationPresenter;
    }

    @Override // Function1
    public final Unit invoke(String str) {
        String str2 = str;
        if (str2 != null) {
            RegistrationView view = this.owner.view;
            if (view != null) {
                view.showError(str2);
            }
        }
        return Unit.INSTANCE;
    }
}
